package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.evdatec.R

/**
 * A message with an OK button that closes it.
 */
class MessageDialog(context: Context, message: String) : AlertDialog(context) {

    init {
        setMessage(message)
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_ok_button)) { dialog, _ ->
            dialog.dismiss()
        }
    }
}
