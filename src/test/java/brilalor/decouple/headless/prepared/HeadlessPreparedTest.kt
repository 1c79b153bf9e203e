/*
 * Checks that changing state inside act makes the headless UI compose again, by recording the
 * design and count on each composition.
 */
package brilalor.decouple.headless.prepared

import androidx.compose.runtime.mutableStateOf
import brilalor.decouple.headless.HeadlessDesignComponents
import brilalor.prepared.suite.test
import org.junit.Assert.*
import org.junit.Test

class HeadlessPreparedTest {
	@Test
	fun recomposesAfterAct() = test {
		val count = mutableStateOf(0)
		val seen = mutableListOf<Any>()
		headlessUI { seen += it to count.value }().act { count.value = 1 }
		// The first pair comes from the initial composition and the second from recomposing after
		// act sets count to 1.
		assertEquals(listOf(HeadlessDesignComponents to 0, HeadlessDesignComponents to 1), seen)
	}
}
