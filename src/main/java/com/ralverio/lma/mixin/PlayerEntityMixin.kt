/*
 * Gives each class_1657 a four-slot copper armor inventory, a visibility flag and a ladder-menu
 * flag, and ties them to storage and flight. Two paths write into the PlayerStateGeneral entry for
 * the player's method_5667 and then call method_80 on that state: the lambda handed to method_5489
 * in the constructor, and setCopperArmorVisible. Both do so only when a server is reachable from
 * the world. The flag and items are also written to and read from the player's own save view under
 * matching keys. At the end of each method_5773 call, the number of correctly placed copper pieces
 * sets how far below the player a copper block may lie for field_7478 to be on.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.CopperArmorInventoryOwner
import com.ralverio.lma.PlayerLadderOwner
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import net.minecraft.class_11368
import net.minecraft.class_11372
import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1937
import net.minecraft.class_2680
import net.minecraft.class_3222
import net.minecraft.class_7923
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.Unique
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_1657::class)
abstract class PlayerEntityMixin : CopperArmorInventoryOwner, PlayerLadderOwner {
    // Inventaire dédié aux armures de cuivre
    @Unique
    private val copperArmorInventory = class_1277(4)

    /**
     * Holds the value last passed to setCopperArmorVisible or read from the save view, and starts
     * false.
     */
    @Unique
    private var copperArmorVisible: Boolean = false

    @Unique
    private var menuOpenOnLadder: Boolean = false

    override fun isMenuOpenOnLadder(): Boolean = this.menuOpenOnLadder

    override fun setMenuOpenOnLadder(value: Boolean) {
        this.menuOpenOnLadder = value
    }

    @Inject(method = ["<init>(Lnet/minecraft/class_1937;Lcom/mojang/authlib/GameProfile;)V"], at = [At("RETURN")])
    private fun initCopperArmorInventoryListener(ci: CallbackInfo) {
        // Casting through Any lets this mixin class, which Kotlin sees as unrelated to class_1657,
        // be used as the player it is merged into at runtime.
        val player = (this as Any) as class_1657
        // Each time the lambda runs, it rebuilds the whole list from method_7972 of every slot
        // rather than patching one slot, so the stored list has exactly four entries in slot
        // order.
        copperArmorInventory.method_5489 { inv ->
            val world = player.method_73183()
            val server = world.method_8503()
            // When method_8503 yields null, nothing is stored and the state entry keeps its
            // previous list.
            if (server != null) {
                val serverState = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE)
                val general = serverState.getGeneral(player.method_5667())
                val list = mutableListOf<class_1799>()
                for (i in 0 until 4) {
                    list.add(inv.method_5438(i).method_7972())
                }
                general.copperArmorInventory = list
                serverState.method_80()
            }
        }
    }

    override fun getCopperArmorInventory(): class_1277 {
        return copperArmorInventory
    }

    override fun isCopperArmorVisible(): Boolean {
        return copperArmorVisible
    }

    override fun setCopperArmorVisible(visible: Boolean) {
        // The field is set before the server check, so the flag still changes when method_8503
        // returns null; only the state entry is skipped.
        this.copperArmorVisible = visible

        val player = (this as Any) as class_1657
        val world = player.method_73183()
        val server = world.method_8503()
        if (server != null) {
            val serverState = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE)
            val general = serverState.getGeneral(player.method_5667())
            general.copperArmorVisible = visible
            serverState.method_80()
        }
    }

    @Inject(method = ["method_5652(Lnet/minecraft/class_11372;)V"], at = [At("TAIL")])
    private fun writeCopperArmorData(view: class_11372, ci: CallbackInfo) {
        // The keys CopperArmorVisible and CopperArmorItems must match those read in
        // readCopperArmorData. All four slots go to the appender in index order, whatever they
        // hold.
        view.method_71472("CopperArmorVisible", this.copperArmorVisible)

        val listAppender = view.method_71467("CopperArmorItems", class_1799.field_49266)
        for (i in 0 until 4) {
            listAppender.method_71484(copperArmorInventory.method_5438(i))
        }
    }

    @Inject(method = ["method_5749(Lnet/minecraft/class_11368;)V"], at = [At("TAIL")])
    private fun readCopperArmorData(view: class_11368, ci: CallbackInfo) {
        // Assigns the field directly instead of calling setCopperArmorVisible, so reading never
        // touches PlayerStateGeneral. A missing key gives false.
        this.copperArmorVisible = view.method_71433("CopperArmorVisible", false)

        // method_5448 runs before the read, and slots past the stored list length are not set
        // afterwards. For example, a stored list of 2 fills only slots 0 and 1.
        copperArmorInventory.method_5448()
        val listOpt = view.method_71426("CopperArmorItems", class_1799.field_49266.listOf())
        if (listOpt.isPresent) {
            val readList = listOpt.get()
            // coerceAtMost(4) caps the loop: a list of 6 stacks sets slots 0 to 3 and ignores the
            // rest.
            for (i in 0 until readList.size.coerceAtMost(4)) {
                copperArmorInventory.method_5447(i, readList[i])
            }
        }
    }

    @Inject(method = ["method_5773()V"], at = [At("TAIL")])
    private fun CopperFlightTick(ci: CallbackInfo) {
        val player = (this as Any) as class_1657
        // When method_8608 is false, the variant that also calls method_7355 on class_3222 players
        // runs; when true, the variant that only edits abilities runs.
        if (!player.method_73183().method_8608()) {
            tickServerFlight(player)
        } else {
            tickClientFlight(player)
        }
    }

    @Unique
    private fun getCopperArmorPiecesCount(player: class_1657): Int {
        var count = 0
        // Each slot counts only for its own item, from field_61343 in slot 0 to field_61346 in
        // slot 3, so a piece in the wrong slot adds nothing. The result ranges from 0 to 4.
        if (copperArmorInventory.method_5438(0).method_31574(class_1802.field_61343)) count++
        if (copperArmorInventory.method_5438(1).method_31574(class_1802.field_61344)) count++
        if (copperArmorInventory.method_5438(2).method_31574(class_1802.field_61345)) count++
        if (copperArmorInventory.method_5438(3).method_31574(class_1802.field_61346)) count++
        return count
    }

    @Unique
    private fun isCopperBlock(state: class_2680): Boolean {
        val block = state.method_26204()
        val id = class_7923.field_41175.method_10221(block)
        // This is a substring match on the method_12832 text of the registry id, so any block
        // whose id contains copper anywhere qualifies.
        return id.method_12832().contains("copper")
    }

    @Unique
    private fun isAboveCopperBlock(player: class_1657, maxDistance: Int): Boolean {
        val world = player.method_73183()
        val pos = player.method_24515()

        // On part de la position du joueur (dy=0) et on descend jusqu'à la distance max
        for (dy in 0..maxDistance) {
            // The range is inclusive, so a maxDistance of 8 checks nine positions, dy 0 through 8.
            // The loop returns at the first copper block found.
            val checkPos = pos.method_10087(dy)
            val state = world.method_8320(checkPos)

            if (isCopperBlock(state)) {
                return true
            }
        }

        return false
    }

    @Unique
    private fun isInAuthorizedDimensions(player: class_1657): Boolean {
        val worldKey = player.method_73183().method_27983()
        return worldKey == class_1937.field_25179 || worldKey == class_1937.field_25180 || worldKey == class_1937.field_25181
    }

    @Unique
    private fun tickServerFlight(player: class_1657) {
        // Players for whom method_68878 or method_7325 is true are left alone, so this method
        // never changes their field_7478 or field_7479.
        if (player.method_68878() || player.method_7325()) return

        val pieces = getCopperArmorPiecesCount(player)
        // The range doubles per piece. With 3 pieces it is 32, so a copper block 20 positions down
        // allows flight while one 40 down does not. With 0 pieces it is 0.
        val maxDistance = when (pieces) {
            1 -> 8
            2 -> 16
            3 -> 32
            4 -> 64
            else -> 0
        }

        // maxDistance > 0 is tested first, so a player with no pieces skips the block scan
        // entirely.
        val canFly = maxDistance > 0 && isAboveCopperBlock(player, maxDistance) && isInAuthorizedDimensions(player)
        val abilities = player.method_31549()

        if (canFly) {
            // field_7478 is written, and method_7355 called, only when the value actually changes,
            // not on every tick.
            if (!abilities.field_7478) {
                abilities.field_7478 = true
                if (player is class_3222) {
                    player.method_7355()
                }
            }
        } else {
            if (abilities.field_7478) {
                abilities.field_7478 = false
                // Turning field_7478 off also clears field_7479 if it was set.
                if (abilities.field_7479) abilities.field_7479 = false
                if (player is class_3222) {
                    player.method_7355()
                }
            }
        }
    }

    @Unique
    private fun tickClientFlight(player: class_1657) {
        if (player.method_68878() || player.method_7325()) return

        val pieces = getCopperArmorPiecesCount(player)
        // This uses the same piece-to-distance table and checks as tickServerFlight. Change both
        // together, or the two branches will disagree on when field_7478 is set.
        val maxDistance = when (pieces) {
            1 -> 8
            2 -> 16
            3 -> 32
            4 -> 64
            else -> 0
        }

        val canFly = maxDistance > 0 && isAboveCopperBlock(player, maxDistance) && isInAuthorizedDimensions(player)
        val abilities = player.method_31549()

        if (canFly) {
            // Only the abilities fields change here; method_7355 is not called on this branch.
            if (!abilities.field_7478) {
                abilities.field_7478 = true
            }
        } else {
            if (abilities.field_7478) {
                abilities.field_7478 = false
                if (abilities.field_7479) abilities.field_7479 = false
            }
        }
    }
}
