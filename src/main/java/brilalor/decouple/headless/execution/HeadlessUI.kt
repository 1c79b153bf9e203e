package brilalor.decouple.headless.execution

import androidx.compose.runtime.*
import androidx.compose.runtime.snapshots.Snapshot
import brilalor.decouple.components.DesignSystem
import brilalor.decouple.headless.HeadlessDesignComponents
import kotlinx.coroutines.*

/** A Compose UI with no screen. */
class HeadlessUI(private val recomposer: Recomposer, private val manualRecomposition: Boolean) {
	/** Runs [action], then recomposes unless that is manual. */
	suspend fun act(action: () -> Unit) {
		action()
		if (!manualRecomposition) recompose()
	}

	/** Applies the state changes and waits until they are recomposed. */
	suspend fun recompose() {
		// Writes made outside a snapshot reach the recomposer only once applied; otherwise
		// awaitIdle could return before seeing them.
		Snapshot.sendApplyNotifications()
		recomposer.awaitIdle()
	}
}

private object NoScreen : AbstractApplier<Unit>(Unit), MonotonicFrameClock {
	override fun insertTopDown(index: Int, instance: Unit) {}
	override fun insertBottomUp(index: Int, instance: Unit) {}
	override fun remove(index: Int, count: Int) {}
	override fun move(from: Int, to: Int, count: Int) {}
	override fun onClear() {}
	/**
	 * Frames run at once with the current time, so recomposition never waits for a display.
	 */
	override suspend fun <R> withFrameNanos(onFrame: (Long) -> R) = onFrame(System.nanoTime())
}

/** Runs [content] with [design] until [scope] is cancelled. */
fun <D : DesignSystem> runHeadlessUI(
	scope: CoroutineScope,
	design: D,
	manualRecomposition: Boolean,
	content: @Composable (D) -> Unit,
): HeadlessUI {
	val recomposer = Recomposer(scope.coroutineContext)
	// The recomposer loop needs a MonotonicFrameClock in its context; UNDISPATCHED starts it
	// before the content is set.
	scope.launch(NoScreen, CoroutineStart.UNDISPATCHED) { recomposer.runRecomposeAndApplyChanges() }
	Composition(NoScreen, recomposer).setContent { content(design) }
	return HeadlessUI(recomposer, manualRecomposition)
}

/** Runs [content] with the [HeadlessDesignComponents]. */
fun runHeadlessUI(
	scope: CoroutineScope,
	manualRecomposition: Boolean,
	content: @Composable (HeadlessDesignComponents) -> Unit,
) = runHeadlessUI(scope, HeadlessDesignComponents, manualRecomposition, content)
