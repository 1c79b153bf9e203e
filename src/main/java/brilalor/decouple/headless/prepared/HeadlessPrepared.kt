package brilalor.decouple.headless.prepared

import androidx.compose.runtime.Composable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import brilalor.decouple.components.DesignSystem
import brilalor.decouple.headless.HeadlessDesignComponents
import brilalor.decouple.headless.execution.HeadlessUI
import brilalor.decouple.headless.execution.runHeadlessUI
import brilalor.prepared.suite.PreparedProvider
import brilalor.prepared.suite.backgroundScope
import brilalor.prepared.suite.prepared

/**
 * Prepares a headless Compose UI.
 *
 * Returns a [PreparedProvider] that runs the UI in the test's background scope.
 *
 * See the [HeadlessUI] class for a list of functions available on a prepared headless Compose UI.
 *
 * @param design The design system to use in this Compose UI.
 * @param context The coroutine context in which the value is prepared.
 * @param manualRecomposition If false (default), automatically requests a recomposition after every action.
 * @param content The description of a Compose UI.
 */
fun <D : DesignSystem> headlessUI(
	design: D,
	context: CoroutineContext = EmptyCoroutineContext,
	manualRecomposition: Boolean = false,
	content: @Composable (D) -> Unit,
) = prepared(context) {
	// The UI runs in the test's background scope, so it lives for the whole test and is cancelled
	// when the test ends; a regular child scope would keep the test waiting on a composition that
	// never finishes.
	runHeadlessUI(
		scope = backgroundScope,
		design = design,
		manualRecomposition = manualRecomposition,
		content = content,
	)
}

/**
 * Alternative to the main implementation of [headlessUI] that doesn't require a [DesignSystem].
 *
 * Instead, the content receives the [HeadlessDesignComponents].
 */
fun headlessUI(
	context: CoroutineContext = EmptyCoroutineContext,
	manualRecomposition: Boolean = false,
	content: @Composable (HeadlessDesignComponents) -> Unit,
) = prepared(context) {
	// Same background-scope rule as the design-system overload; no design is passed here, so the
	// content receives the headless components instead of a design system.
	runHeadlessUI(
		scope = backgroundScope,
		manualRecomposition = manualRecomposition,
		content = content,
	)
}
