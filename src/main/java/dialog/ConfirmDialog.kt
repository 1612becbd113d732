package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.evdatec.R

/**
 * A question with Cancel and OK. OK runs onConfirm; Cancel, back and a touch outside only close.
 */
class ConfirmDialog(context: Context, message: String, onConfirm: () -> Unit) : AlertDialog(context) {

    init {
        setMessage(message)
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel_button)) { dialog, _ ->
            dialog.dismiss()
        }
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_ok_button)) { dialog, _ ->
            dialog.dismiss()
            onConfirm()
        }
    }
}
