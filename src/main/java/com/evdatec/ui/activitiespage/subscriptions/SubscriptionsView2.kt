/*
 * Shows a subscription wait list as a self-contained FrameLayout that builds its own presenter
 * from the app dependencies. It inflates its layout on the first attach to a window and reports
 * every attach and detach to the presenter. Items go to a WaitListAdapter, whose callback asks the
 * user to confirm before the subscription id and a locale string are passed to the presenter. The
 * presenter switches the list, loading layout and no-items layout through the view interface, and
 * messages are passed up to the page listener as text or as a string resource.
 */
package com.evdatec.ui.activitiespage.subscriptions

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.SimpleItemAnimator
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.WaitListAdapter
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.domain.model.subscription.WaitListItem
import activities.ActivitiesPage
import activities.MessageListener
import app.util2.LocaleUtils
import databinding.SubscriptionsBinding
import decoration.CreditCardsItemDecoration

class SubscriptionsView2(
    context: Context,
    private val pageType: ActivitiesPage,
    private val pageInteractionListener: MessageListener
) : FrameLayout(context),
    SubscriptionsWaitListView {

    /**
     * Assigned only in inflateBinding, on the first attach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SubscriptionsBinding

    /**
     * Created on first use; its item callback passes the subscription id to the confirmation
     * dialog.
     */
    private val subscriptionsAdapter: WaitListAdapter by lazy {
        WaitListAdapter { showConfirmDialog(it) }
    }
    private lateinit var presenter: SubscriptionsListener

    init {
        val appDependencies = Indigo.getAppDependencies()
        val waitListPresenter = WaitListPresenter(
            appDependencies.waitListServiceApi,
            appDependencies.accountManager
        )
        presenter = SubscriptionsPresenter2(this, waitListPresenter)
    }

    private fun inflateBinding() {
        binding = SubscriptionsBinding.inflate(LayoutInflater.from(context), this, true)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.myActivitiesSubRecyclerView.apply {
            addItemDecoration(
                CreditCardsItemDecoration(
                    context
                )
            )
            itemAnimator?.let {
                // With change animations off, updated items are redrawn in place rather than
                // cross-faded.
                if (it is SimpleItemAnimator) it.supportsChangeAnimations = false
            }
            adapter = subscriptionsAdapter
        }
    }

    private fun getLanguage(): String {
        // Maps the device locale through the app config and hands it on as a string.
        return Indigo.getAppDependencies().appConfig.getLocale(LocaleUtils.getLocale(context)).toString()
    }

    private fun showConfirmDialog(subscriptionId: String) {
        // Nothing reaches the presenter unless the user presses remove; cancel only dismisses the
        // dialog.
        val alertDialog: AlertDialog =
            AlertDialog.Builder(context)
                .setTitle(R.string.subscriptions_remove_passes_title)
                .setMessage(R.string.subscriptions_remove_passes_message)
                .setNegativeButton(R.string.all_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.all_remove) { dialog, _ ->
                    presenter.onPassSelected(subscriptionId, getLanguage())
                    dialog.dismiss()
                }
                .create()

        alertDialog.show()
    }

    override fun showWaitList() {
        pageInteractionListener.showResId(R.string.error_activities_load_message)
    }

    override fun hideWaitList() {
        // Skipped while detached, so calls arriving before the first attach or after a detach
        // change nothing.
        if (isAttachedToWindow) {
            binding.run {
                noItemsLayout.setGone()
            }
        }
    }

    override fun showProgress() {
        if (isAttachedToWindow) {
            binding.run {
                noItemsLayout.setVisible()
                noItemsText.text = context.getString(R.string.all_loading)
            }
        }
    }

    override fun hideProgress() {
        binding.myActivitiesSubRecyclerView.setVisible()
        // Shows the list and hides the loading layout, the reverse of onRefresh.
        onSubscribeClicked()
    }

    override fun showRetry() {
        binding.myActivitiesSubLoadingLayout.setVisible()
    }

    override fun onRefresh() {
        binding.run {
            myActivitiesSubRecyclerView.setGone()
            myActivitiesSubLoadingLayout.setVisible()
        }
    }

    override fun onSubscribeClicked() {
        binding.myActivitiesSubLoadingLayout.setGone()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout is inflated once and kept across later attach cycles, while the presenter is
        // notified on every attach.
        if (!::binding.isInitialized) inflateBinding()
        presenter.onItemBound(pageType)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onDetachedFromWindow()
    }

    override fun showWaitListMessage(error: String?) {
        // A null error falls back to a fixed string resource.
        pageInteractionListener.showText(error ?: context.getString(R.string.activities_reservations_error_autorenew))
    }

    override fun setWaitList(list: List<WaitListItem>) {
        subscriptionsAdapter.submitList(list)
    }
}
