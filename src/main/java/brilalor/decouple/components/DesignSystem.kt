package brilalor.decouple.components

/** How a UI is drawn. */
interface DesignSystem
