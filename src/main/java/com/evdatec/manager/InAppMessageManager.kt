/*
 * Shows Firebase In-App Messaging messages in the app's own PromptDialog instead of the Firebase
 * display. startDisplay clears earlier listeners, installs a display component, and registers
 * logging for errors and impressions. For each message Firebase hands over, displayMessage builds
 * a dialog by message type, reports dialog dismissal back to Firebase, registers dismiss and click
 * listeners matched to that message, then shows the dialog. Matching dismiss or click events hide
 * the dialog on the UI thread and pass on to the caller's onDismiss or onActionClicked. The only
 * shared state is the injected FirebaseInAppMessaging instance, whose listeners build up until the
 * next startDisplay clears them.
 */
package com.evdatec.manager

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.BannerMessage
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.ImageOnlyMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inappmessaging.model.ModalMessage
import com.evdatec.ui.firebase.PromptDialog
import timber.log.Timber

class InAppMessageManager(
    private val firebaseInAppMessaging: FirebaseInAppMessaging,
) {
    init {
        // Turned on when the manager is constructed, before any display is started.
        firebaseInAppMessaging.isAutomaticDataCollectionEnabled = true
    }

    private fun createMessageView(
        inAppMessage: InAppMessage,
        context: Context,
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
    ): PromptDialog? {
        // Picks a builder by the runtime message subtype. Any other type logs its messageType and
        // yields null; displayMessage then shows nothing but still registers listeners and calls
        // onShow.
        return when (inAppMessage) {
            is ModalMessage -> createModalView(inAppMessage, context, callbacks)
            is BannerMessage -> createBannerView(inAppMessage, context, callbacks)
            is CardMessage -> createCardView(inAppMessage, context, callbacks)
            is ImageOnlyMessage -> createImageOnlyView(inAppMessage, context, callbacks)
            else -> {
                Timber.e("firebaseInAppMessaging Missing InAppMessageType =%s", inAppMessage.messageType)
                null
            }
        }
    }

    private fun createModalView(modalMessage: ModalMessage, context: Context, callbacks: FirebaseInAppMessagingDisplayCallbacks): PromptDialog {
        // Modal messages send both primary and secondary clicks to callbacks.messageClicked. A
        // null title text or a missing body becomes an empty string.
        return PromptDialog(
            context,
            title = modalMessage.title.text ?: "",
            message = modalMessage.body?.text ?: "",
            imageUrl = extractImageUrl(modalMessage),
            primaryAction = modalMessage.action,
            onPrimaryActionClicked = { action -> callbacks.messageClicked(action) },
            onSecondaryActionClicked = { action -> callbacks.messageClicked(action) }
        )
    }

    /**
     * Banners get only a primary action, and the image URL falls back to an empty string when
     * imageData is absent.
     */
    private fun createBannerView(bannerMessage: BannerMessage, context: Context, callbacks: FirebaseInAppMessagingDisplayCallbacks): PromptDialog {
        return PromptDialog(
            context,
            title = bannerMessage.title.text ?: "",
            message = bannerMessage.body?.text ?: "",
            imageUrl = bannerMessage.imageData?.imageUrl ?: "",
            primaryAction = bannerMessage.action,
            onPrimaryActionClicked = { action -> callbacks.messageClicked(action) }
        )
    }

    /**
     * Card messages pass only title, body and the portrait image URL, with no action given to the
     * dialog.
     */
    private fun createCardView(cardMessage: CardMessage, context: Context, callbacks: FirebaseInAppMessagingDisplayCallbacks): PromptDialog {
        return PromptDialog(
            context,
            title = cardMessage.title.text ?: "",
            message = cardMessage.body?.text ?: "",
            imageUrl = cardMessage.portraitImageData?.imageUrl ?: ""
        )
    }

    /**
     * Image-only messages have no text, so title and message are empty and only the image URL is
     * passed.
     */
    private fun createImageOnlyView(imageOnlyMessage: ImageOnlyMessage, context: Context, callbacks: FirebaseInAppMessagingDisplayCallbacks): PromptDialog {
        return PromptDialog(
            context,
            title = "",
            message = "",
            imageUrl = imageOnlyMessage.imageData.imageUrl
        )
    }

    private fun extractImageUrl(modalMessage: ModalMessage): String {
        // An empty string when the message has no image.
        return modalMessage.imageData?.imageUrl ?: ""
    }

    private fun setupDisplayComponent(
        activity: Activity,
        onActionClicked: (String) -> Unit,
        onShow: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Each message Firebase decides to show is routed, with its callbacks, to displayMessage.
        // This reuses the activity and caller callbacks captured by startDisplay.
        firebaseInAppMessaging.setMessageDisplayComponent { inAppMessage, callbacks ->
            displayMessage(activity, onDismiss, onActionClicked, onShow, inAppMessage, callbacks)
        }
    }

    private fun displayMessage(
        activity: Activity,
        onDismiss: () -> Unit,
        onActionClicked: (String) -> Unit,
        onShow: () -> Unit,
        inAppMessage: InAppMessage,
        callbacks: FirebaseInAppMessagingDisplayCallbacks
    ) {
        val messageView = createMessageView(inAppMessage, activity, callbacks)
        // A null view stays null, so every later step must handle a missing dialog.
        val dialog = messageView?.let { attachDismissCallback(it, callbacks) }

        // Listeners are added for each displayed message and removed only by clearListeners. As a
        // result, every message shown adds one more dismiss listener and one more click listener
        // to the Firebase instance.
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
        // The impression is reported only when a dialog was actually shown. onShow, on the next
        // line, runs even for unsupported types.
        dialog?.let { callbacks.impressionDetected() }
        onShow.invoke()
    }

    private fun attachDismissCallback(
        dialog: PromptDialog,
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
    ): PromptDialog {
        // Any dismissal of the dialog is passed on to Firebase through notifyDismissed.
        dialog.setOnDismissListener { notifyDismissed(callbacks, it) }
        return dialog
    }

    private fun notifyDismissed(
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
        @Suppress("UNUSED_PARAMETER") dialog: DialogInterface,
    ) {
        // Always reports the dismissal type as CLICK, whatever closed the dialog.
        callbacks.messageDismissed(
            FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK
        )
    }

    private fun attachDismissListener(
        activity: Activity,
        inAppMessage: InAppMessage,
        dialog: PromptDialog?,
        onDismiss: () -> Unit,
    ) {
        // Firebase notifies every registered dismiss listener, so handleDismiss must filter by
        // message.
        firebaseInAppMessaging.addDismissListener { dismissedInAppMessage ->
            handleDismiss(activity, inAppMessage, dialog, onDismiss, dismissedInAppMessage)
        }
    }

    private fun handleDismiss(
        activity: Activity,
        inAppMessage: InAppMessage,
        dialog: PromptDialog?,
        onDismiss: () -> Unit,
        dismissedInAppMessage: InAppMessage,
    ) {
        // Ignores dismissals meant for other messages, because listeners from earlier displays are
        // still registered. The check uses equals.
        if (dismissedInAppMessage != inAppMessage) return
        // Posts to the UI thread so that hiding the dialog and running the caller's callback
        // happen there.
        activity.runOnUiThread {
            dispatchDismiss(inAppMessage, dialog, onDismiss)
        }
    }

    private fun dispatchDismiss(
        inAppMessage: InAppMessage,
        dialog: PromptDialog?,
        onDismiss: () -> Unit,
    ) {
        Timber.i("firebaseInAppMessaging dismissed message=$inAppMessage")
        dialog?.hide()
        onDismiss.invoke()
    }

    private fun attachClickListener(
        activity: Activity,
        inAppMessage: InAppMessage,
        dialog: PromptDialog?,
        onActionClicked: (String) -> Unit,
    ) {
        firebaseInAppMessaging.addClickListener { clickedInAppMessage, action ->
            handleActionClick(activity, inAppMessage, dialog, onActionClicked, clickedInAppMessage, action)
        }
    }

    private fun handleActionClick(
        activity: Activity,
        inAppMessage: InAppMessage,
        dialog: PromptDialog?,
        onActionClicked: (String) -> Unit,
        clickedInAppMessage: InAppMessage,
        action: Action,
    ) {
        // Same filter as handleDismiss: clicks on other messages are ignored, because earlier
        // listeners are still registered.
        if (inAppMessage != clickedInAppMessage) return
        activity.runOnUiThread {
            dispatchAction(inAppMessage, action, dialog, onActionClicked)
        }
    }

    private fun dispatchAction(
        inAppMessage: InAppMessage,
        action: Action,
        dialog: PromptDialog?,
        onActionClicked: (String) -> Unit,
    ) {
        Timber.i("firebaseInAppMessaging onClick message=$inAppMessage action=$action")
        dialog?.hide()
        // A null actionUrl is passed as an empty string, so the caller always gets a String. For
        // example, a button with no URL calls onActionClicked("").
        onActionClicked.invoke(action.actionUrl.orEmpty())
    }

    private fun logDisplayError(
        inAppMessage: InAppMessage,
        errorReason: FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason,
    ) {
        Timber.e("firebaseInAppMessaging error message=$inAppMessage reason=$errorReason")
    }

    private fun logImpression(inAppMessage: InAppMessage) {
        Timber.i("firebaseInAppMessaging impression message=$inAppMessage")
    }

    private fun clearListeners() {
        // Removes the display component and all listeners, so the activity captured by an earlier
        // startDisplay is no longer reachable through Firebase.
        firebaseInAppMessaging.clearDisplayListener()
        firebaseInAppMessaging.removeAllListeners()
    }

    fun startDisplay(
        activity: Activity,
        onActionClicked: (func: String) -> Unit,
        onShow: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Clearing must come first; otherwise the listeners tied to a previous activity would keep
        // firing next to the new ones.
        clearListeners()
        setupDisplayComponent(activity, onActionClicked, onShow, onDismiss)
        // These two listeners only log and do not touch any dialog.
        firebaseInAppMessaging.addDisplayErrorListener { inAppMessage, reason ->
            logDisplayError(inAppMessage, reason)
        }
        firebaseInAppMessaging.addImpressionListener { inAppMessage ->
            logImpression(inAppMessage)
        }
    }
}
