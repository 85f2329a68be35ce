package com.pritetia.kotlinbase.util

import com.skydoves.powerspinner.PowerSpinnerView

/**
 * Fills a PowerSpinnerView with the items' toString and calls listener(index, item) when the user
 * picks one. Callable as SpiUtils.setSpi(spinner, list, ...) or spinner.setSpi(list, ...).
 *
 * select: 1 picks the first item at once, so the listener runs and the next level loads (the
 * water body spinners); any other value selects nothing and shows hint (or the layout's hint)
 * until a pick. An empty list shows empty instead.
 */
object SpiUtils {

    fun <T> setSpi(
        spinner: PowerSpinnerView, list: List<T>, select: Int = -1, empty: String? = null,
        hint: String? = null, listener: ((Int, T) -> Unit)? = null
    ) = spinner.setSpi(list, select, empty, hint, listener)

    @JvmName("setSpiOn")
    fun <T> PowerSpinnerView.setSpi(
        list: List<T>, select: Int = -1, empty: String? = null, hint: String? = null,
        listener: ((Int, T) -> Unit)? = null
    ) {
        // The old list's listener must not see the new list's first selection.
        setOnSpinnerItemSelectedListener<CharSequence> { _, _, _, _ -> }
        setItems(list.map { it.toString() })
        if (hint != null) this.hint = hint
        clearSelectedItem()
        if (list.isEmpty()) text = empty ?: ""
        setOnSpinnerItemSelectedListener<CharSequence> { _, _, i, _ -> listener?.invoke(i, list[i]) }
        if (select == 1 && list.isNotEmpty()) selectItemByIndex(0)
    }
}
