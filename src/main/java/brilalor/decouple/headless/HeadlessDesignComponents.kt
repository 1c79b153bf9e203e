package brilalor.decouple.headless

/** The design of a UI drawn nowhere. */
object HeadlessDesignComponents : brilalor.decouple.components.DesignSystem
