/*
 * Returns the given file if it exists on disk, otherwise null.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model

import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class ExistingBgmFileAction(
    private val file: File,
) {
    suspend operator fun invoke(coroutine: CoroutineScope): File? {
        return file.takeIf { it.exists() }
    }
}
