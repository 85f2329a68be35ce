package com.pritetia.kotlinbase.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Runs request blocks on the main thread, cancelled when [owner] is destroyed. A failure's message
 * is shown as a toast; [refreshLayout]'s refresh and load-more are finished when a block ends.
 */
class RxHttpScope(owner: LifecycleOwner? = null, private val refreshLayout: SmartRefreshLayout? = null) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) scope.cancel()
        })
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ToastUtils.showShort(e.message)
        } finally {
            refreshLayout?.run { finishRefresh(); finishLoadMore() }
        }
    }
}
