package com.evdatec.manager

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import c8.a_2
import c8.c_2
import c8.f_2
import c8.h_2
import c8.i_2
import c8.j_2
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.evdatec.ui.firebase.PromptDialog

class InAppMessageManager(
    private val firebaseInAppMessaging: FirebaseInAppMessaging,
) {
    init {
        // Set on every construction, before any listener or display component is registered.
        firebaseInAppMessaging.isAutomaticDataCollectionEnabled = true
    }

    private fun createMessageView(
        inAppMessage: i_2,
        context: Context,
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
    ): PromptDialog? {
        // Unknown message types yield no dialog; displayMessage still attaches listeners and calls
        // onShow in that case.
        return when (inAppMessage) {
            is f_2 -> createModalView(inAppMessage, context, callbacks)
            is j_2 -> createBannerView(inAppMessage, context, callbacks)
            is c_2 -> createCardView(inAppMessage, context, callbacks)
            is h_2 -> createImageOnlyView(inAppMessage, context, callbacks)
            else -> {
                fh.a_2.a.b("firebaseInAppMessaging Missing InAppMessageType =%s", inAppMessage.c())
                null
            }
        }
    }

    private fun createModalView(modalMessage: f_2, context: Context, callbacks: FirebaseInAppMessagingDisplayCallbacks): PromptDialog {
        return PromptDialog(
            context,
            title = modalMessage.k().c() ?: "",
            text = modalMessage.f()?.c() ?: "",
            imageUrl = extractImageUrl(modalMessage),
            titleTextColor = modalMessage.i(),
            bodyTextColor = modalMessage.j(),
            onPrimaryActionClicked = { action -> callbacks.messageClicked(action) },
            onSecondaryActionClicked = { action -> callbacks.messageClicked(action) }
        )
    }

    private fun createBannerView(bannerMessage: j_2, context: Context, callbacks: FirebaseInAppMessagingDisplayCallbacks): PromptDialog {
        return PromptDialog(
            context,
            title = bannerMessage.h().c() ?: "",
            text = bannerMessage.g()?.c() ?: "",
            imageUrl = bannerMessage.b()?.b() ?: "",
            titleTextColor = bannerMessage.e(),
            onPrimaryActionClicked = { action -> callbacks.messageClicked(action) }
        )
    }

    private fun createCardView(cardMessage: c_2, context: Context, callbacks: FirebaseInAppMessagingDisplayCallbacks): PromptDialog {
        return PromptDialog(
            context,
            title = cardMessage.h().c() ?: "",
            text = cardMessage.g()?.c() ?: "",
            imageUrl = cardMessage.b()?.b() ?: ""
        )
    }

    private fun createImageOnlyView(imageOnlyMessage: h_2, context: Context, callbacks: FirebaseInAppMessagingDisplayCallbacks): PromptDialog {
        return PromptDialog(
            context,
            title = "",
            text = "",
            imageUrl = imageOnlyMessage.b().b()
        )
    }

    private fun extractImageUrl(modalMessage: f_2): String {
        // The g() image is preferred, then h(); an empty string when neither exists.
        return modalMessage.g()?.b() ?: modalMessage.h()?.b() ?: ""
    }

    private fun setupDisplayComponent(
        activity: Activity,
        onActionClicked: (String) -> Unit,
        onShow: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        firebaseInAppMessaging.setMessageDisplayComponent { inAppMessage, callbacks ->
            displayMessage(activity, onDismiss, onActionClicked, onShow, inAppMessage, callbacks)
        }
    }

    private fun displayMessage(
        activity: Activity,
        onDismiss: () -> Unit,
        onActionClicked: (String) -> Unit,
        onShow: () -> Unit,
        inAppMessage: i_2,
        callbacks: FirebaseInAppMessagingDisplayCallbacks
    ) {
        val messageView = createMessageView(inAppMessage, activity, callbacks)
        // Binds the dialog's own dismissal to Firebase's dismissed callback, so closing the dialog
        // always reports back.
        val dialog = messageView?.let { attachDismissCallback(it, callbacks) }

        // Listeners are registered before show(), so a dismiss or click arriving right after
        // showing is not missed.
        attachDismissListener(
            activity = activity,
            inAppMessage = inAppMessage,
            dialog = dialog,
            onDismiss = onDismiss,
        )
        attachClickListener(
            activity = activity,
            inAppMessage = inAppMessage,
            dialog = dialog,
            onActionClicked = onActionClicked,
        )

        dialog?.show()
        // Runs even when no dialog was built, so callers see a show for every message Firebase
        // hands over.
        onShow.invoke()
    }

    private fun attachDismissCallback(
        dialog: PromptDialog,
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
    ): PromptDialog {
        dialog.setOnDismissListener { notifyDismissed(callbacks, it) }
        return dialog
    }

    private fun notifyDismissed(
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
        @Suppress("UNUSED_PARAMETER") dialog: DialogInterface,
    ) {
        callbacks.messageDismissed(
            FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK
        )
    }

    private fun attachDismissListener(
        activity: Activity,
        inAppMessage: i_2,
        dialog: PromptDialog?,
        onDismiss: () -> Unit,
    ) {
        // A new listener is added per displayed message and stays until the next startDisplay
        // clears them.
        firebaseInAppMessaging.addDismissListener { dismissedInAppMessage ->
            handleDismiss(activity, inAppMessage, dialog, onDismiss, dismissedInAppMessage)
        }
    }

    private fun handleDismiss(
        activity: Activity,
        inAppMessage: i_2,
        dialog: PromptDialog?,
        onDismiss: () -> Unit,
        dismissedInAppMessage: i_2,
    ) {
        // Listeners from earlier messages are still registered and fire too; only the one bound to
        // this message reacts.
        if (dismissedInAppMessage != inAppMessage) return
        // Hiding the dialog and the caller's callback run on the activity's UI thread, whatever
        // thread the listener fires on.
        activity.runOnUiThread {
            dispatchDismiss(inAppMessage, dialog, onDismiss)
        }
    }

    private fun dispatchDismiss(
        inAppMessage: i_2,
        dialog: PromptDialog?,
        onDismiss: () -> Unit,
    ) {
        fh.a_2.a.e("firebaseInAppMessaging dismissed message=$inAppMessage")
        dialog?.hide()
        onDismiss.invoke()
    }

    private fun attachClickListener(
        activity: Activity,
        inAppMessage: i_2,
        dialog: PromptDialog?,
        onActionClicked: (String) -> Unit,
    ) {
        firebaseInAppMessaging.addClickListener { clickedInAppMessage, action ->
            handleActionClick(activity, inAppMessage, dialog, onActionClicked, clickedInAppMessage, action)
        }
    }

    private fun handleActionClick(
        activity: Activity,
        inAppMessage: i_2,
        dialog: PromptDialog?,
        onActionClicked: (String) -> Unit,
        clickedInAppMessage: i_2,
        action: a_2,
    ) {
        // Same filter as dismissal: ignore clicks reported for other messages still holding
        // listeners.
        if (inAppMessage != clickedInAppMessage) return
        activity.runOnUiThread {
            dispatchAction(inAppMessage, action, dialog, onActionClicked)
        }
    }

    private fun dispatchAction(
        inAppMessage: i_2,
        action: a_2,
        dialog: PromptDialog?,
        onActionClicked: (String) -> Unit,
    ) {
        fh.a_2.a.e("firebaseInAppMessaging onClick message=$inAppMessage action=$action")
        dialog?.hide()
        // A null action value is passed on as an empty string, never null.
        onActionClicked.invoke(action.b().orEmpty())
    }

    private fun logDisplayError(
        inAppMessage: i_2,
        errorReason: FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason,
    ) {
        fh.a_2.a.b("firebaseInAppMessaging error message=$inAppMessage reason=$errorReason")
    }

    private fun logImpression(inAppMessage: i_2) {
        fh.a_2.a.e("firebaseInAppMessaging impression message=$inAppMessage")
    }

    private fun clearListeners() {
        firebaseInAppMessaging.clearDisplayListener()
        firebaseInAppMessaging.removeAllListeners()
    }

    fun startDisplay(
        activity: Activity,
        onActionClicked: (func: String) -> Unit,
        onShow: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Clearing first keeps repeated calls from stacking listeners that still hold an earlier
        // activity and callbacks.
        clearListeners()
        setupDisplayComponent(activity, onActionClicked, onShow, onDismiss)
        firebaseInAppMessaging.addDisplayErrorListener { inAppMessage, reason ->
            logDisplayError(inAppMessage, reason)
        }
        firebaseInAppMessaging.addImpressionListener { inAppMessage ->
            logImpression(inAppMessage)
        }
    }
}
