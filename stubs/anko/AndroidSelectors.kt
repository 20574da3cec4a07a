// Stand-in for Anko's selector (org.jetbrains.anko), which no registry serves: a list dialog that reports the
// index of the item picked.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

fun Context.selector(title: CharSequence? = null, items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit) {
    AlertDialog.Builder(this).apply {
        if (title != null) setTitle(title)
        setItems(Array(items.size) { items[it] }) { dialog, which -> onClick(dialog, which) }
    }.show()
}
