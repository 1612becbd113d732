/*
 * Builds the onboarding pages of a ViewPager from an array of page types, one page per entry.
 * instantiateItem picks a view for each page type through createPageView, adds it to the pager and
 * returns the view itself as the page key. isViewFromObject compares against that key and
 * destroyItem removes it. Pages with buttons forward their next, back and skip actions to the
 * listener's onConfirm, onDismiss and onCancel.
 */
package com.evdatec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.evdatec.R
import com.evdatec.domain.model.location.Country
import com.evdatec.ui.onboarding.CountryOnboardingView
import com.evdatec.ui.onboarding.OnboardingCallbacks
import com.evdatec.ui.onboarding.OnboardingPageType as OnboardingPage
import com.evdatec.ui.onboarding.OnboardingPageView
import com.evdatec.ui.onboarding.OnboardingTextPageView

class OnboardingPagerAdapter(private val context: Context, private val onboardingPages:Array<OnboardingPage>, val listener: ActionCallbacks): PagerAdapter() {
    /**
     * The country passed to the login page when it is built; it starts as UNITED_KINGDOM.
     */
    private var country: Country = Country.UNITED_KINGDOM

    private fun createPageView(page: OnboardingPage, container:ViewGroup) : ViewGroup {
        // LOGIN, the three info pages and PRODUCT_SERVICES get dedicated views; any other page
        // type is inflated from its own layoutRes and filled by the bind helpers.
        return when (page) {
            OnboardingPage.LOGIN -> createLoginView(context, country)
            OnboardingPage.PARKING_CHOOSER,
            OnboardingPage.INSTANT_PAYMENT,
            OnboardingPage.BOOK_IN_ADVANCE -> createInfoView(context, page)
            OnboardingPage.PRODUCT_SERVICES -> createProductServicesView(context, page)
            else -> createDefaultPageView(page, container)
        }
    }

    private fun bindTitle(page: OnboardingPage, container: ViewGroup) {
        // Each bind helper skips a page whose resource is null; when it is set, the inflated
        // layout must contain the matching view id, or the lookup fails.
        page.titleRes?.apply {
            container.findViewById<TextView>(R.id.title).text = context.getString(this)
        }
    }

    private fun bindImage(page: OnboardingPage, container: ViewGroup){
        page.imageRes?.apply {
            container.findViewById<ImageView>(R.id.imgContent).setImageResource(this)
        }
    }

    private fun bindDescription(page: OnboardingPage, container: ViewGroup){
        page.descriptionRes?.apply {
            container.findViewById<TextView>(R.id.description).text =
                context.getString(this)
        }
    }


    private fun createLoginView(context: Context, country: Country) : ViewGroup {
        // Next confirms, back dismisses and skip cancels through the adapter's listener.
        val callbacks = object: OnboardingCallbacks {
            override fun onNextClicked() {
                listener.onConfirm()
            }

            override fun onBackClicked() {
                listener.onDismiss()
            }

            override fun onSkipClicked() {
                listener.onCancel()
            }

        }
        return CountryOnboardingView(context, country, callbacks)
    }

    private fun createProductServicesView(context: Context, page: OnboardingPage): ViewGroup {
        val callbacks = object: OnboardingCallbacks {
            override fun onNextClicked() {
                listener.onConfirm()
            }

            override fun onBackClicked() {
                listener.onDismiss()
            }

            override fun onSkipClicked() {
                listener.onCancel()
            }
        }
        val view = OnboardingPageView(context)
        view.bind(page, callbacks)
        return view
    }

    private fun createInfoView(context: Context, page: OnboardingPage): ViewGroup {
        val view = OnboardingTextPageView(context)
        view.bind(page)
        return view
    }

    private fun createDefaultPageView(page: OnboardingPage, container: ViewGroup): ViewGroup {
        // The container supplies layout params, but attachToRoot is false because instantiateItem
        // adds the view itself.
        val viewGroup = LayoutInflater.from(context)
            .inflate(page.layoutRes, container, false) as ViewGroup
        bindTitle(page, viewGroup)
        bindImage(page, viewGroup)
        bindDescription(page, viewGroup)
        return viewGroup
    }

    /**
     * This method is used to destroy the item view inside ViewPager
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    /**
     * Get the count size of the pages
     */
    override fun getCount(): Int {
        return onboardingPages.size
    }

    /**
     * This method is used to setup the on boarding item view
     * @param container the pager the created page view is added to
     * @param position current index of the item
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = onboardingPages[position]
        // A new view is built each time the pager asks for this position.
        val view = createPageView(page, container)
        container.addView(view)
        // Returning the view itself as the page key is what lets isViewFromObject match by
        // equality and destroyItem cast it back to View.
        return view
    }

    /**
     * Detects whether the given view is the page object
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean =
        view == obj
}
