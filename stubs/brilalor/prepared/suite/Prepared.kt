// Stand-in for the Prepared test library: only what this project calls.
package brilalor.prepared.suite

import kotlinx.coroutines.*

lateinit var backgroundScope: CoroutineScope

typealias PreparedProvider<T> = suspend () -> T

fun <T> prepared(context: kotlin.coroutines.CoroutineContext, block: PreparedProvider<T>) = suspend { withContext(context) { block() } }

fun test(body: PreparedProvider<Unit>) = runBlocking {
	backgroundScope = this + Job(coroutineContext.job)
	body()
	backgroundScope.cancel()
}
