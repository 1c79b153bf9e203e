package brilalor.decouple.headless

import brilalor.decouple.components.DesignSystem

/** The design of a UI drawn nowhere. */
object HeadlessDesignComponents : DesignSystem
