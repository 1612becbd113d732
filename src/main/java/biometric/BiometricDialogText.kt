package biometric

import com.evdatec.R

/**
 * Texts of the biometric prompt, as string resources with their format arguments.
 */
class BiometricDialogText(
    val titleRes: Int,
    val subtitleRes: Int? = null,
    val descriptionRes: Int? = null,
    val titleArgs: Array<out Any?> = emptyArray(),
    val subtitleArgs: Array<out Any?> = emptyArray(),
    val descriptionArgs: Array<out Any?> = emptyArray(),
    val negativeButtonRes: Int = R.string.all_cancel
)
