/*
 * A pane block whose method_9505 returns 15 for every block state.
 */
package com.ralverio.lma.block

import net.minecraft.class_2389
import net.minecraft.class_2680
import net.minecraft.class_4970

class TintedGlassPaneBlock(settings: class_4970.class_2251) : class_2389(settings) {
	override fun method_9505(state: class_2680): Int = 15
}
