/*
 * Applies talent, rune and dungeon-affix effects to players by hooking Architectury events:
 * several LIVING_HURT and LIVING_DEATH listeners, PLAYER_CLONE, block BREAK, entity ADD, click
 * interactions, and per-tick server-level and player callbacks, all registered by one call to
 * init. Almost all state lives in each player's persistent compound from
 * PlayerExtension.getPersistentData. Cooldowns and buff windows are level tick stamps compared
 * with the current tick, and stacks are floats or ints. Rune presence is read by slot index from
 * the Items list of a RunePanel compound, in the groups 0-1, 2-3, 4, 5-6, 7-8 and 9. Summoned mobs
 * carry an OwnerUUID string in their EntityExtension compound, which links spawning, friendly-fire
 * checks, retargeting, expiry and cleanup. Sneak-click skills tag the entities they create
 * (ArcaneFireball, CurseKingBomb, DragonBreathSkill, SpaceMasterTrapped and others), and later
 * tick or damage code finds those tags to apply the effect.
 */
package com.example.template.talent;

import com.example.template.CommonClass;
import com.example.template.ModEffects;
import com.example.template.ModItems;
import com.example.template.config.ModConfig;
import com.example.template.extension.EntityExtension;
import com.example.template.extension.PlayerExtension;
import com.example.template.item.ItemTypeUtils;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.TickEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1613;
import net.minecraft.class_1639;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1669;
import net.minecraft.class_1674;
import net.minecraft.class_1676;
import net.minecraft.class_1684;
import net.minecraft.class_1685;
import net.minecraft.class_1686;
import net.minecraft.class_1687;
import net.minecraft.class_1702;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3902;
import net.minecraft.class_4081;
import net.minecraft.class_4140;
import net.minecraft.class_5134;
import net.minecraft.class_7260;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

public class TalentEventHandler {
	/**
	 * One shared Random drives most chance rolls, spawn offsets and loot picks in this class; the
	 * dungeon PAIN roll uses the player's own random source from method_6051 instead, so this
	 * instance has no effect on it.
	 */
	private static final Random RANDOM = new Random();
	/**
	 * True only while the DIVINE bonus hit is being dealt. The nested damage call can raise
	 * LIVING_HURT again for the same victim, and this flag makes that inner pass skip the bonus,
	 * so it is added once and not recursively.
	 */
	private static boolean divineHit;
	/**
	 * Raised around the Mountain Giant splash loop in onPlayerAttack. Splash damage sourced from
	 * the attacker can come back into onPlayerAttack through LIVING_HURT, and while the flag is
	 * set that inner call does not splash again.
	 */
	private static boolean mountainGiantSplashing;
	/**
	 * Same kind of guard for the Mine God bonus in onPlayerAttack. That bonus hit equals the whole
	 * incoming amount, so without the flag each bonus hit would start another bonus hit.
	 */
	private static boolean mineGodHit;

	/**
	 * Registers every listener. Call it once: a second call registers each lambda again and
	 * doubles every effect. Listeners on the same Architectury event run in registration order,
	 * and one returning interruptFalse cancels the hurt and stops the ones after it, so the
	 * dungeon HEART and own-summon checks run before the talent immunity listener.
	 */
	public static void init() {
		// --- 地牢词缀：DIVINE ---
		EntityEvent.LIVING_HURT.register((entity, source, amount) -> {
			// DIVINE only applies when the source's method_5529 entity is a class_3222 player
			// standing in the dungeon level. The victim must also report mob group
			// class_1310.field_6289.
			if(source.method_5529() instanceof net.minecraft.class_3222 player) {
				if(player.method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
					// DIVINE：对此类目标额外造成30%伤害
					if(entity.method_6046() == net.minecraft.class_1310.field_6289) {
						if(player instanceof com.example.template.extension.PlayerExtension ext) {
							var pdata = ext.getPersistentData();
							// ActiveDungeonAffixes is a list of string tags (type 8). The loop
							// below is a plain linear scan for one name, the same pattern used by
							// the PAIN, HEART, RESURRECTION and ENDURANCE checks; a list without
							// DIVINE leaves the hit unchanged.
							if(pdata.method_10545("ActiveDungeonAffixes")) {
								var affixList = pdata.method_10554("ActiveDungeonAffixes", 8); // 8 = String tag
								boolean hasDivine = false;
								for(int i=0; i<affixList.size(); i++) {
									if(affixList.method_10608(i).equals("DIVINE")) {
										hasDivine = true;
										break;
									}
								}
								
								if(hasDivine && !divineHit) {
									// 使用30%额外独立伤害
									divineHit = true;
									// Deals 30% of the incoming amount as a second hit with the
									// same source, e.g. 10 incoming gives an extra 3. The finally
									// block clears divineHit even if the nested call throws;
									// otherwise every later DIVINE bonus would be skipped.
									try { entity.method_5643(source, amount * 0.3f); } finally { divineHit = false; }
								}
							}
						}
					}
				}
			}
			// Always passes, so the original hit goes through at its own amount; the bonus is a
			// separate hit, not a change to amount.
			return EventResult.pass();
		});
		
		// --- "痛苦" 词缀效果：玩家受伤时有概率获得负面效果 ---
		EntityEvent.LIVING_HURT.register((entity, source, amount) -> {
			// PAIN works on the victim side: any class_3222 player hurt while in the dungeon
			// level, whatever the source of the hit.
			if(entity instanceof net.minecraft.class_3222 player) {
				if(player.method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
					if(player instanceof com.example.template.extension.PlayerExtension ext) {
						var pdata = ext.getPersistentData();
						if(pdata.method_10545("ActiveDungeonAffixes")) {
							var affixList = pdata.method_10554("ActiveDungeonAffixes", 8);
							boolean hasPain = false;
							for(int i=0; i<affixList.size(); i++) {
								if(affixList.method_10608(i).equals("PAIN")) {
									hasPain = true;
									break;
								}
							}
							
							if(hasPain) {
								// 玩家受到的每次伤害有 10% 概率触发额外的负面效果
								if(player.method_6051().method_43057() < 0.1f) {
									player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5916, 100, 0, false, false));
								}
							}
						}
					}
				}
			}
			return EventResult.pass();
		});

		// --- "心脏" 词缀效果：玩家濒死时触发最后一丝希望 ---
		EntityEvent.LIVING_HURT.register((entity, source, amount) -> {
			if(entity instanceof net.minecraft.class_3222 player) {
				if(player.method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
					// HEART only reacts when the event amount is at least the current health, e.g.
					// 6 health and a 6-point hit qualifies; hits that leave any health pass
					// untouched and do not use the charge.
					if(player.method_6032() <= amount) {
						if(player instanceof com.example.template.extension.PlayerExtension ext) {
							var pdata = ext.getPersistentData();
							if(pdata.method_10545("ActiveDungeonAffixes")) {
								var affixList = pdata.method_10554("ActiveDungeonAffixes", 8);
								boolean hasHeart = false;
								for(int i=0; i<affixList.size(); i++) {
									if(affixList.method_10608(i).equals("HEART")) {
										hasHeart = true;
										break;
									}
								}
								
								// 玩家有一次机会免疫致死伤害 (状态持久化)
								if(hasHeart) {
									// DungeonHeartUsed reads false while absent, so the first
									// lethal hit in the dungeon spends the charge. Nothing in this
									// class resets the key, not even clearPersistentTalentData,
									// and PLAYER_CLONE copies the whole compound across respawn,
									// so the charge stays spent after death.
									if(!pdata.method_10577("DungeonHeartUsed")) {
										pdata.method_10556("DungeonHeartUsed", true);
										// Health is forced to 1 before cancelling, so the player
										// survives at exactly 1 however far above lethal the hit
										// was; field_5924 (amplifier 1, 100 ticks) and field_5907
										// (amplifier 4, 60 ticks) then cover the next seconds.
										player.method_6033(1.0f); // 生命设为1点（半颗心）
										player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5924, 100, 1));
										player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 60, 4));
										
										player.method_7353(net.minecraft.class_2561.method_43470("§c§l心脏词缀生效：免疫本次致死伤害！"), true);
										player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), net.minecraft.class_3417.field_14931, net.minecraft.class_3419.field_15248, 1.0f, 1.0f);
										// interruptFalse both cancels this hit and stops the later
										// LIVING_HURT listeners, so onPlayerHurt,
										// checkBerserkerImmunity and onPlayerAttack do not run for
										// it.
										return EventResult.interruptFalse(); // 取消这次伤害
									}
								}
							}
						}
					}
				}
			}
			return EventResult.pass();
		});

		// ---- 玩家无法伤害自己的召唤物 ----
		EntityEvent.LIVING_HURT.register((entity, source, amount) -> {
			// Cancels any damage a class_3222 player deals to an entity whose persistent OwnerUUID
			// matches that player's UUID string, including area and splash hits whose source
			// entity is the player.
			net.minecraft.class_1297 attacker = source.method_5529();
			if(attacker instanceof net.minecraft.class_3222 player && entity instanceof com.example.template.extension.EntityExtension targetExt) {
				String ownerUUID = targetExt.getPersistentData().method_10558("OwnerUUID");
				// An entity without an OwnerUUID entry cannot match a UUID string, so only the
				// owner's own summons are protected; other players can still hurt them.
				if(ownerUUID != null && ownerUUID.equals(player.method_5667().toString())) {
					// 攻击自家召唤物
					return EventResult.interruptFalse();
				}
			}
			return EventResult.pass();
		});

		// 服务端世界 tick
		TickEvent.SERVER_LEVEL_POST.register(level -> onLegendWorldTick(level));

		// 玩家 tick
		TickEvent.PLAYER_POST.register(player -> { if(player instanceof net.minecraft.class_3222 serverPlayer) onPlayerTick(serverPlayer); onLegendPlayerTick(player); });

		// ---- 天赋：玩家受伤（true 表示免疫）与玩家攻击 ----
		EntityEvent.LIVING_HURT.register((entity, source, amount) -> {
			// checkBerserkerImmunity is evaluated only when onPlayerHurt returns false, because of
			// the short-circuit ||; either returning true cancels the hit. A cancelled hit returns
			// before the attacker branch, so the attacker gets no on-hit talents from it.
			if(entity instanceof net.minecraft.class_3222 player && (onPlayerHurt(player, source, amount) || checkBerserkerImmunity(player, source, amount))) {
				return EventResult.interruptFalse();
			}
			// For every hit that is not cancelled and whose source entity is a class_3222 player,
			// on-hit talents run with the event's raw amount. This covers hits on other players
			// and the nested bonus or splash hits raised inside onPlayerAttack.
			if(source.method_5529() instanceof net.minecraft.class_3222 attacker) {
				onPlayerAttack(attacker, entity, source, amount);
			}
			return EventResult.pass();
		});

		// ---- 天赋：玩家击杀 ----
		EntityEvent.LIVING_DEATH.register((entity, source) -> {
			// Only kills whose source's method_5529 entity is a class_3222 player count; deaths
			// from fire or falls, or kills made by the player's summons, give no kill effects.
			if(source.method_5529() instanceof net.minecraft.class_3222 player) {
				onPlayerKill(player, entity);
			}
			return EventResult.pass();
		});

		// ---- 重生：持久化数据复制到新玩家 ----
		dev.architectury.event.events.common.PlayerEvent.PLAYER_CLONE.register((oldPlayer, newPlayer, wonGame) ->
			((PlayerExtension) newPlayer).getPersistentData().method_10543(((PlayerExtension) oldPlayer).getPersistentData()));

		// --- "复苏" 词缀效果：记录玩家死亡位置与复活时间 ---
		EntityEvent.LIVING_DEATH.register((entity, source) -> {
			// RESURRECTION only records where the player died. The return itself happens in
			// onLegendPlayerTick, which teleports the player back once the level tick reaches
			// ResTime, and only while they are in the dungeon level.
			if(entity instanceof net.minecraft.class_3222 player) {
				if(player.method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
					if(player instanceof com.example.template.extension.PlayerExtension ext) {
						var pdata = ext.getPersistentData();
						if(pdata.method_10545("ActiveDungeonAffixes")) {
							var affixList = pdata.method_10554("ActiveDungeonAffixes", 8);
							boolean hasRes = false;
							for(int i=0; i<affixList.size(); i++) {
								if(affixList.method_10608(i).equals("RESURRECTION")) {
									hasRes = true;
									break;
								}
							}
							
							if(hasRes) {
								// 记录坐标，以便之后复活
								pdata.method_10549("ResX", player.method_23317());
								pdata.method_10549("ResY", player.method_23318());
								pdata.method_10549("ResZ", player.method_23321());
								// 60 ticks after death at 20 ticks per second, e.g. death at tick
								// 5000 stores ResTime 5060.
								pdata.method_10544("ResTime", player.method_37908().method_8510() + 60); // 3秒后复活
							}
						}
					}
				}
			}
			return EventResult.pass();
		});

		// ---- 召唤物死亡：主人拥有 LEGEND_LEGION_GOD 时原地爆炸 ----
		EntityEvent.LIVING_DEATH.register((entity, source) -> {
			// Any dying entity with an OwnerUUID entry is treated as a summon. The owner is looked
			// up among the server's players by that UUID; when no player matches, owner is null
			// and nothing explodes.
			if(entity instanceof com.example.template.extension.EntityExtension ext) {
				if(ext.getPersistentData().method_10545("OwnerUUID")) {
					String ownerUuid = ext.getPersistentData().method_10558("OwnerUUID");
					net.minecraft.class_3222 owner = entity.method_37908().method_8503().method_3760().method_14602(java.util.UUID.fromString(ownerUuid));
					if(owner != null && TalentData.hasTalent(owner, TalentType.LEGEND_LEGION_GOD)) {
						// Explosion of strength 2.0 at the summon's position, with the dying
						// summon passed as the source entity.
						entity.method_37908().method_8437(entity, entity.method_23317(), entity.method_23318(), entity.method_23321(), 2.0f, net.minecraft.class_1937.class_7867.field_40888);
					}
				}
			}
			return EventResult.pass();
		});

		// ---- 方块破坏 ----
		BlockEvent.BREAK.register((level, pos, state, player, xp) -> {
			// Block breaks always pass; talent drops are extra item entities spawned beside the
			// block's normal drops, never replacements.
			TalentEventHandler.onBlockBreak(player, state, pos);
			return EventResult.pass();
		});

		// ---- 实体生成：玩家射出的箭矢 ----
		EntityEvent.ADD.register((entity, level) -> {
			// Runs when a class_1665 entity is added to a level, so once per arrow; only arrows
			// whose owner from method_24921 is a class_3222 player are changed.
			if(entity instanceof net.minecraft.class_1665 arrow) {
				net.minecraft.class_1297 shooter = arrow.method_24921();
				if(shooter instanceof net.minecraft.class_3222 player) {
					// 投射物速度加成
					float speedBonus = TalentData.getTalentValue(player, TalentType.PROJECTILE_SPEED);
					if(speedBonus > 0) {
						// Velocity is scaled, not replaced, e.g. PROJECTILE_SPEED 0.25 multiplies
						// the launch velocity by 1.25; a talent value of 0 or below leaves the
						// arrow alone.
						double multiplier = 1.0 + speedBonus;
						arrow.method_18799(arrow.method_18798().method_1021(multiplier));
					}
					// LEGEND_GOD_EYE：箭矢发光
					if(TalentData.hasTalent(player, TalentType.LEGEND_GOD_EYE)) {
						// The same method_5875(true) call is repeated on impact in
						// modifyPlayerDamage for LEGEND_GOD_EYE arrows.
						arrow.method_5875(true);
					}
				}
			}
			return EventResult.pass();
		});

		// ---- 交互事件 ----
		// Architectury 左键方块交互
		dev.architectury.event.events.common.InteractionEvent.LEFT_CLICK_BLOCK.register((player, hand, pos, face) -> {
			// Only the hand constant field_5808 triggers skills, so a click reported once per hand
			// runs them a single time.
			if(player instanceof net.minecraft.class_3222 serverPlayer && hand == net.minecraft.class_1268.field_5808) {
				onPlayerLeftClick(serverPlayer);
			}
			return EventResult.pass();
		});

		// Architectury 右键物品交互
		dev.architectury.event.events.common.InteractionEvent.RIGHT_CLICK_ITEM.register((player, hand) -> {
			if(player instanceof net.minecraft.class_3222 serverPlayer && hand == net.minecraft.class_1268.field_5808) {
				onPlayerRightClick(serverPlayer);
			}
			// CompoundEventResult.pass lets the held item's own use go ahead, so the skills fire
			// in addition to whatever the item does.
			return CompoundEventResult.pass();
		});
		// Architectury 右键方块交互
		dev.architectury.event.events.common.InteractionEvent.RIGHT_CLICK_BLOCK.register((player, hand, pos, face) -> {
			if(player instanceof net.minecraft.class_3222 serverPlayer && hand == net.minecraft.class_1268.field_5808) {
				onPlayerRightClick(serverPlayer);
			}
			return EventResult.pass();
		});
	}

	/**
	 * Left-click skills need the sneak state from method_5715. Valkyrie and Arcane God are checked
	 * independently, so a player holding both triggers both on one click.
	 */
	private static void onPlayerLeftClick(net.minecraft.class_3222 player) {
		// 左键检查
		if(TalentData.hasTalent(player, TalentType.LEGEND_VALKYRIE) && player.method_5715()) {
			handleValkyrieInvul(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_ARCANE_GOD) && player.method_5715()) {
			handleArcaneGodFire(player);
		}
	}

	/**
	 * Valkyrie stance with a 600-tick cooldown. ValkyrieInvulCD and ValkyrieInvulTime both get the
	 * current tick; attributes are recomputed at once and again about 3 seconds later, so the
	 * stance can lapse.
	 */
	private static void handleValkyrieInvul(net.minecraft.class_3222 player) {
		if(player instanceof com.example.template.extension.PlayerExtension ext) {
			long lastTime = ext.getPersistentData().method_10537("ValkyrieInvulCD");
			// An absent ValkyrieInvulCD reads as 0, so the first use is allowed once the level
			// tick passes 600. During the cooldown the call returns silently, unlike most other
			// skills, which show the time left.
			if(player.method_37908().method_8510() - lastTime < 600) return; // 30s

			ext.getPersistentData().method_10544("ValkyrieInvulCD", player.method_37908().method_8510());
			ext.getPersistentData().method_10544("ValkyrieInvulTime", player.method_37908().method_8510());
			player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 60, 4, false, false));
			TalentAttributeHandler.updateAttributes(player);
			player.method_7353(net.minecraft.class_2561.method_43470("§e§l女武神：无畏姿态！(攻击已封印)"), true);
			// A daemon java.util.Timer gives a 3000 ms wall-clock delay, not a tick delay, so
			// under server lag the second update can come before 60 ticks have passed. The task
			// hands the update to the executor from method_5682 so it runs there, not on the timer
			// thread, then cancels its timer so the thread ends.
			java.util.Timer t = new java.util.Timer(true);
			t.schedule(new java.util.TimerTask() {
				@Override public void run() {
					player.method_5682().execute(() -> TalentAttributeHandler.updateAttributes(player));
					t.cancel();
				}
			}, 3000L);
		}
	}
	
	/**
	 * Sneak left-click fireball with a 1200-tick cooldown stored in ArcaneGodFireCD, separate from
	 * the ice ball's stamp.
	 */
	public static void handleArcaneGodFire(net.minecraft.class_3222 player) {
		if(player instanceof com.example.template.extension.PlayerExtension ext) {
			long lastTime = ext.getPersistentData().method_10537("ArcaneGodFireCD");
			if(player.method_37908().method_8510() - lastTime < 1200) { // 60s = 1200 ticks
				// Remaining seconds use integer division, e.g. last use at tick 1000 and now 1500
				// gives (1200 - 500) / 20 = 35.
				long remain = (1200 - (player.method_37908().method_8510() - lastTime)) / 20;
				player.method_7353(net.minecraft.class_2561.method_43470("§c烈焰爆发冷却中：" + remain + "秒"), true);
				return;
			}
			
			ext.getPersistentData().method_10544("ArcaneGodFireCD", player.method_37908().method_8510());
			// 发射火球
			net.minecraft.class_243 look = player.method_5720();
			// The look vector is passed as the fireball's direction, and the projectile is placed
			// one look-vector length out from the method_23320 height position, with the player
			// passed as its owner.
			net.minecraft.class_1674 fireball = new net.minecraft.class_1674(player.method_37908(), player, look.field_1352, look.field_1351, look.field_1350, 0);
			fireball.method_5814(player.method_23317() + look.field_1352, player.method_23320() + look.field_1351, player.method_23321() + look.field_1350);
			// modifyPlayerDamage checks this tag: a hit from this entity ignites the target and
			// returns 30% of the target's max health instead of the normal damage.
			fireball.method_5780("ArcaneFireball"); // 打上标签
			player.method_37908().method_8649(fireball);
			player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), net.minecraft.class_3417.field_15231, net.minecraft.class_3419.field_15248, 1.0f, 1.0f);
			player.method_7353(net.minecraft.class_2561.method_43470("§c§l奥术至尊：灭世火球！"), true);
		}
	}

	/**
	 * Every talent the player holds is checked in turn with its own sneak test, so one sneak
	 * right-click fires every owned skill. LEGEND_VALKYRIE appears twice, giving both the flight
	 * skill and the dash on the same click, and ULTIMATE_VOID_WALKER and LEGEND_VOID_GOD share one
	 * teleport.
	 */
	private static void onPlayerRightClick(net.minecraft.class_3222 player) {
		// 右键检查：潜行时触发各天赋技能
		if(TalentData.hasTalent(player, TalentType.LEGEND_VALKYRIE) && player.method_5715()) {
			handleValkyrieFlight(player);
		}
		if(TalentData.hasTalent(player, TalentType.ULTIMATE_VOID_WALKER) || TalentData.hasTalent(player, TalentType.LEGEND_VOID_GOD)) {
			if(player.method_5715()) {
				handleVoidWalkerTeleport(player);
			}
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_ELEMENT_SOVEREIGN) && player.method_5715()) {
			handleElementSovereign(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_VOID_ALCHEMIST) && player.method_5715()) {
			handleVoidAlchemist(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_DIMENSION_TRAVELER) && player.method_5715()) {
			handleDimensionTravelerTeleport(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_EARTH_MASTER) && player.method_5715()) {
			handleEarthMasterKnockback(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_SPACE_MASTER) && player.method_5715()) {
			handleSpaceMasterTrap(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_GHOST_SNIPER) && player.method_5715()) {
			// Ghost Sniper has no cooldown; each sneak right-click re-applies field_5905 for 200
			// ticks.
			player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5905, 200, 0)); // 10s
			player.method_7353(net.minecraft.class_2561.method_43470("§7§l幽灵潜行..."), true);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_HOLY_JUDGE) && player.method_5715()) {
			handleHolyNova(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_TIME_WEAVER) && player.method_5715()) {
			handleTimeStop(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_VALKYRIE) && player.method_5715()) {
			// 右键冲刺
			net.minecraft.class_243 look = player.method_5720();
			// The dash replaces the player's velocity with 1.5 times the look vector rather than
			// adding to it, and has no cooldown.
			player.method_18799(look.method_1021(1.5));
			player.method_7353(net.minecraft.class_2561.method_43470("§b§l英灵突袭！"), true);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_DEATH_GOD) && player.method_5715()) {
			handleDeathGodExecute(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_LEGION_GOD) && player.method_5715()) {
			handleLegionGodSummon(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_ANCIENT_CALLER) && player.method_5715()) {
			handleAncientCallerSummon(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_LICH_KING) && player.method_5715()) {
			handleLichKingSummon(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_SOUL_HARVESTER) && player.method_5715()) {
			handleSoulBarrage(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_KALEIDOSCOPE) && player.method_5715()) {
			handleKaleidoscopePearl(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_ARCANE_GOD) && player.method_5715()) {
			handleArcaneGodIce(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_CURSE_KING) && player.method_5715()) {
			handleCurseKingBombs(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_DRAGON_MASTER) && player.method_5715()) {
			handleDragonMasterBreath(player);
		}
		if(TalentData.hasTalent(player, TalentType.LEGEND_LIFE_CRAFTER) && player.method_5715()) {
			handleLifeCrafterHealing(player);
		}
	}

	/**
	 * Dragon breath with a 500-tick cooldown. A class_1295 cloud is placed two blocks ahead on X
	 * and Z only, at the player's method_23318 height. The cloud holds no damage logic itself:
	 * onLegendWorldTick finds the DragonBreathSkill tag every 20 ticks and deals 3 to living
	 * entities in its radius, except the owner set by method_5607.
	 */
	private static void handleDragonMasterBreath(net.minecraft.class_3222 player) {
		if(player instanceof com.example.template.extension.PlayerExtension ext) {
			long lastTime = ext.getPersistentData().method_10537("DragonMasterBreathCD");
			if(player.method_37908().method_8510() - lastTime < 500) { // 25s
				long remain = (500 - (player.method_37908().method_8510() - lastTime)) / 20;
				player.method_7353(net.minecraft.class_2561.method_43470("§6龙息冷却中：" + remain + "秒"), true);
				return;
			}
			
			ext.getPersistentData().method_10544("DragonMasterBreathCD", player.method_37908().method_8510());
			// 在视线前方生成区域效果云
			net.minecraft.class_243 look = player.method_5720();
			net.minecraft.class_1295 cloud = new net.minecraft.class_1295(player.method_37908(), player.method_23317() + look.field_1352 * 2, player.method_23318(), player.method_23321() + look.field_1350 * 2);
			cloud.method_5607(player);
			cloud.method_5608(net.minecraft.class_2398.field_11216);
			cloud.method_5603(3.0f); // Radius
			cloud.method_5604(200); // 10s duration
			cloud.method_5780("DragonBreathSkill");
			player.method_37908().method_8649(cloud);
			player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), net.minecraft.class_3417.field_14671, net.minecraft.class_3419.field_15248, 1f, 1.2f);
			player.method_7353(net.minecraft.class_2561.method_43470("§6§l御龙尊者：龙息喷吐！"), true);
		}
	}

	/**
	 * Healing cloud three blocks ahead with a 960-tick cooldown. onLegendWorldTick heals every
	 * entity inside it outside group class_1310.field_6289 by 1% of max health (at least 1) per
	 * second, and damages those inside the group by the same share. There is no owner or team
	 * check.
	 */
	private static void handleLifeCrafterHealing(net.minecraft.class_3222 player) {
		if(player instanceof com.example.template.extension.PlayerExtension ext) {
			long lastTime = ext.getPersistentData().method_10537("LifeCrafterHealingCD");
			if(player.method_37908().method_8510() - lastTime < 960) { // 48s
				long remain = (960 - (player.method_37908().method_8510() - lastTime)) / 20;
				player.method_7353(net.minecraft.class_2561.method_43470("§a生命创造冷却中：" + remain + "秒"), true);
				return;
			}
			
			ext.getPersistentData().method_10544("LifeCrafterHealingCD", player.method_37908().method_8510());
			// 使用药水云
			net.minecraft.class_243 look = player.method_5720();
			net.minecraft.class_1295 cloud = new net.minecraft.class_1295(player.method_37908(), player.method_23317() + look.field_1352 * 3, player.method_23318(), player.method_23321() + look.field_1350 * 3);
			cloud.method_5607(player);
			cloud.method_5608(net.minecraft.class_2398.field_11213);
			cloud.method_5603(4.0f); // Radius
			cloud.method_5604(300); // 15s duration
			cloud.method_5780("LifeHealingSkill");
			cloud.method_5602(0x77FF77); // green
			player.method_37908().method_8649(cloud);
			player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), net.minecraft.class_3417.field_14910, net.minecraft.class_3419.field_15248, 1f, 0.8f);
			player.method_7353(net.minecraft.class_2561.method_43470("§a§l生命创造者：神圣药剂！"), true);
		}
	}

	/**
	 * Mirror of handleArcaneGodFire with its own ArcaneGodIceCD stamp, so both balls can be used
	 * back to back. The ArcaneIceball tag makes modifyPlayerDamage apply field_5909 and return 10%
	 * of the target's max health.
	 */
	private static void handleArcaneGodIce(net.minecraft.class_3222 player) {
		if(player instanceof com.example.template.extension.PlayerExtension ext) {
			long lastTime = ext.getPersistentData().method_10537("ArcaneGodIceCD");
			if(player.method_37908().method_8510() - lastTime < 1200) { // 60s = 1200 ticks
				long remain = (1200 - (player.method_37908().method_8510() - lastTime)) / 20;
				player.method_7353(net.minecraft.class_2561.method_43470("§b冰霜爆发冷却中：" + remain + "秒"), true);
				return;
			}
			
			ext.getPersistentData().method_10544("ArcaneGodIceCD", player.method_37908().method_8510());
			// 发射极寒冰球
			net.minecraft.class_243 look = player.method_5720();
			net.minecraft.class_1674 iceball = new net.minecraft.class_1674(player.method_37908(), player, look.field_1352, look.field_1351, look.field_1350, 0);
			iceball.method_5814(player.method_23317() + look.field_1352, player.method_23320() + look.field_1351, player.method_23321() + look.field_1350);
			iceball.method_5780("ArcaneIceball");
			player.method_37908().method_8649(iceball);
			player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), net.minecraft.class_3417.field_15231, net.minecraft.class_3419.field_15248, 1.0f, 0.5f); // 音调低代表寒冰
			player.method_7353(net.minecraft.class_2561.method_43470("§b§l奥术至尊：极寒冰球！"), true);
		}
	}

    /**
     * Fires a ring of 24 tagged class_1687 skulls. The 480-tick cooldown is only enforced for
     * players implementing PlayerExtension. Homing, timeout and detonation all happen elsewhere
     * through the skulls' tags.
     */
    private static void handleCurseKingBombs(class_3222 player) {
        // Cooldown check
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long lastTime = data.method_10537("CurseKingBombCD");
            long currentTime = player.method_37908().method_8510();
            if (currentTime - lastTime < 480) {
                long remaining = (480 - (currentTime - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§5诅咒爆裂冷却中：" + remaining + "秒"), true);
                return;
            }
            data.method_10544("CurseKingBombCD", currentTime);
        }

        // Directions are spaced 2π/24 apart (15 degrees), e.g. i = 6 gives angle π/2 and direction
        // ≈ (0, 0.05, 1) before normalising, a slight upward tilt.
        int bombCount = 24;
        if (player.method_37908() instanceof class_3218) {
            class_3218 serverLevel = (class_3218) player.method_37908();
            for (int i = 0; i < bombCount; i++) {
                class_1687 skull = class_1299.field_6130.method_5883(serverLevel);
                if (skull != null) {
                    // Evenly spaced ring of directions
                    double angle = 2 * Math.PI * i / bombCount;
                    class_243 dir = new class_243(Math.cos(angle), 0.05, Math.sin(angle)).method_1029();
                    
                    class_243 start = new class_243(player.method_23317(), player.method_23320(), player.method_23321());
                    // Each skull starts one block out from the method_23320 position along its own
                    // direction, so the ring spawns around the player rather than at a single
                    // point.
                    class_243 spawnPos = start.method_1019(dir.method_1021(1.0));
                    
                    skull.method_5814(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350);
                    skull.method_7432(player);
                    skull.method_5780("CurseKingBomb");
                    // The spawn tick is stored as text in a second tag, CurseKingSpawnTick:<tick>,
                    // which onPlayerTick parses to remove the skull 480 ticks later. The
                    // CurseKingBomb tag is what both the homing in onPlayerTick and the detonation
                    // in modifyPlayerDamage look for.
                    skull.method_5780("CurseKingSpawnTick:" + serverLevel.method_8510());
                    skull.method_7485(dir.field_1352, dir.field_1351, dir.field_1350, 1.4F, 0.0F);
                    serverLevel.method_8649(skull);
                }
            }
            serverLevel.method_8396(null, player.method_24515(), class_3417.field_14588, class_3419.field_15248, 1.0f, 1.0f);
            player.method_7353(class_2561.method_43470("§5§l诅咒之王：爆裂骷髅头！"), true);
        }
    }

    /**
     * 100-tick cooldown with a silent return. Otherwise it throws a class_1684 pearl using the
     * player's pitch and yaw, and applies field_5919 for 60 ticks to living entities in the
     * player's box grown by 6.
     */
    private static void handleKaleidoscopePearl(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long lastTime = data.method_10537("KaleidoscopeCD");
            long currentTime = player.method_37908().method_8510();
            
            // 5s cooldown
            if (currentTime - lastTime < 100) return;
            data.method_10544("KaleidoscopeCD", currentTime);

            // Launch Ender Pearl
            class_1684 pearl = new class_1684(player.method_37908(), player);
            pearl.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, 1.5f, 1.0f);
            player.method_37908().method_8649(pearl);

            // Effect on nearby entities
            player.method_37908().method_8335(player, player.method_5829().method_1014(6.0)).forEach(entity -> {
                if (entity instanceof class_1309) {
                    ((class_1309) entity).method_6092(new class_1293(class_1294.field_5919, 60, 0));
                }
            });
            player.method_7353(class_2561.method_43470("§d§l万花筒：虚幻之珠！"), true);
        }
    }

    /**
     * Spends all stored souls at once: each living entity in the 8-block box takes souls × 10,
     * e.g. 4 souls deal 40 each. onPlayerKill caps the count at 10, so the burst is at most 100.
     * With no souls it only shows a message and changes nothing.
     */
    private static void handleSoulBarrage(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            int souls = data.method_10550("SoulHarvesterCount");
            
            if (souls <= 0) {
                player.method_7353(class_2561.method_43470("§c灵魂不足！"), true);
                return;
            }

            float damage = souls * 10.0f;
            player.method_37908().method_8335(player, player.method_5829().method_1014(8.0)).forEach(entity -> {
                if (entity instanceof class_1309) {
                    ((class_1309) entity).method_5643(player.method_48923().method_48831(), damage);
                }
            });

            // The counter is zeroed before attributes are recomputed, so the recompute already
            // sees a count of 0.
            data.method_10569("SoulHarvesterCount", 0);
            TalentAttributeHandler.updateAttributes(player);

            if (player.method_37908() instanceof class_3218) {
                ((class_3218) player.method_37908()).method_14199(
                        net.minecraft.class_2398.field_23114, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 
                        50, 2.0, 1.0, 2.0, 0.1);
            }
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_23060, class_3419.field_15248, 1.0f, 1.0f);
            
            player.method_7353(class_2561.method_43470("§b§l灵魂弹幕！释放了 " + souls + " 个灵魂"), true);
        }
    }

    /**
     * Lich summon: a 1200-tick cooldown, then a self-hit of 10% of max health, then
     * TALENT_SUMMON_LIMIT new summons every cast, however many the player already owns. Each
     * records OwnerUUID, SummonTime and SummonDuration 1200, so the summon upkeep in onPlayerTick
     * removes it once 1200 ticks have passed.
     */
    private static void handleLichKingSummon(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long lastTime = data.method_10537("LichKingSummonCD");
            long currentTime = player.method_37908().method_8510();
            if (currentTime - lastTime < 1200) {
                long remaining = (1200 - (currentTime - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§c召唤冷却中：" + remaining + "秒"), true);
                return;
            }
            data.method_10544("LichKingSummonCD", currentTime);

            player.method_5643(player.method_48923().method_48831(), player.method_6063() * 0.1f);
            
            for (int i = 0; i < ModConfig.TALENT_SUMMON_LIMIT; i++) {
                class_1639 wither = class_1299.field_6076.method_5883(player.method_37908());
                if (wither != null) {
                    // Spawn offsets are uniform in [-2.5, 2.5) on X and Z at the player's feet
                    // height, so the summons do not all share one block.
                    wither.method_5814(player.method_23317() + (RANDOM.nextDouble() - 0.5) * 5, player.method_23318(), player.method_23321() + (RANDOM.nextDouble() - 0.5) * 5);
                    if (wither instanceof EntityExtension) {
                        ((EntityExtension) wither).getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                        ((EntityExtension) wither).getPersistentData().method_10544("SummonTime", player.method_37908().method_8510());
                        ((EntityExtension) wither).getPersistentData().method_10569("SummonDuration", 1200); // 60s
                    }
                    wither.method_5665(class_2561.method_43470("§8§l巫妖王仆从 §8(召唤物)"));
                    wither.method_5834(true);
                    player.method_37908().method_8649(wither);
                }
            }
            player.method_7353(class_2561.method_43470("§8§l亡灵大军，听我号令！"), true);
        }
    }

    /**
     * Tops the legion up to TALENT_SUMMON_LIMIT instead of adding a fixed number. The count covers
     * every living entity within 64 blocks whose OwnerUUID is this player, including other skills'
     * summons, e.g. limit 5 with 2 owned nearby spawns 3. There is no cooldown, and these summons
     * get no SummonDuration, so the expiry check in onPlayerTick never removes them.
     */
    private static void handleLegionGodSummon(class_3222 player) {
        int currentSummons = player.method_37908().method_8390(class_1309.class, player.method_5829().method_1014(64.0), entity -> {
            if (entity instanceof EntityExtension) return ((EntityExtension) entity).getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString());
            return false;
        }).size();

        int toSummon = ModConfig.TALENT_SUMMON_LIMIT - currentSummons;
        if (toSummon <= 0) {
            player.method_7353(class_2561.method_43470("§c军团已满员！"), true);
            return;
        }

        for (int i = 0; i < toSummon; i++) {
            class_1613 skel = class_1299.field_6137.method_5883(player.method_37908());
            if (skel != null) {
                skel.method_5814(player.method_23317() + (RANDOM.nextDouble() - 0.5) * 3, player.method_23318(), player.method_23321() + (RANDOM.nextDouble() - 0.5) * 3);
                if (skel instanceof EntityExtension) {
                    ((EntityExtension) skel).getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                }
                skel.method_5665(class_2561.method_43470("§7§l军团骷髅 §8(召唤物)"));
                skel.method_5834(true);
                player.method_37908().method_8649(skel);
            }
        }
        player.method_7353(class_2561.method_43470("§7§l军团，集结！"), true);
    }

    /**
     * 1200-tick cooldown, enforced only for PlayerExtension players. Living entities within 5
     * blocks other than the player get field_5909 and field_5911 at amplifier 255 for 60 ticks,
     * then one class_7260 summon is spawned.
     */
    private static void handleAncientCallerSummon(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long lastTime = data.method_10537("AncientCallerCD");
            long currentTime = player.method_37908().method_8510();
            if (currentTime - lastTime < 1200) {
                long remaining = (1200 - (currentTime - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§c古神召唤冷却中：" + remaining + "秒"), true);
                return;
            }
            data.method_10544("AncientCallerCD", currentTime);
        }

        player.method_37908().method_8335(player, player.method_5829().method_1014(5.0)).forEach(entity -> {
            if (entity instanceof class_1309 && entity != player) {
                ((class_1309) entity).method_6092(new class_1293(class_1294.field_5909, 60, 255, false, false)); // 缓慢255
                ((class_1309) entity).method_6092(new class_1293(class_1294.field_5911, 60, 255, false, false));
            }
        });

        class_7260 warden = class_1299.field_38095.method_5883(player.method_37908());
        if (warden != null) {
            int px = player.method_24515().method_10263();
            int pz = player.method_24515().method_10260();
            // Uses the heightmap top (field_13197) of the player's column, centred with +0.5, so a
            // player underground gets the summon on the surface above them rather than beside
            // them.
            int topY = player.method_37908().method_8624(class_2902.class_2903.field_13197, px, pz);
            warden.method_5814(px + 0.5, topY + 1, pz + 0.5);
            if (warden instanceof EntityExtension) {
                ((EntityExtension) warden).getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                ((EntityExtension) warden).getPersistentData().method_10544("SummonTime", player.method_37908().method_8510());
                ((EntityExtension) warden).getPersistentData().method_10569("SummonDuration", 600); // 30s
            }
            warden.method_5665(class_2561.method_43470("§3§l远古守卫 §8(召唤物)"));
            warden.method_5880(true);
            warden.method_5834(true);
            warden.method_5971();
            // Memories field_38112 and field_22333 are cleared, the same call the summon upkeep
            // uses for aggro memories. field_38103 is stored with a 600000-tick expiry, which the
            // upkeep in onPlayerTick re-sets to 1200 every second.
            warden.method_18868().method_18875(class_4140.field_38112);
            warden.method_18868().method_18875(class_4140.field_22333);
            warden.method_18868().method_24525(class_4140.field_38103, class_3902.field_17274, 600000L);
            warden.method_5780("SummonedWardenNoDarkness");
            player.method_37908().method_8649(warden);
            player.method_7353(class_2561.method_43470("§3§l古神之影降临..."), true);
        }
    }

    /**
     * No cooldown: each sneak right-click applies field_5909 amplifier 9 for 100 ticks to every
     * living entity in the 10-block box.
     */
    private static void handleTimeStop(class_3222 player) {
        player.method_37908().method_8335(player, player.method_5829().method_1014(10.0)).forEach(entity -> {
            if (entity instanceof class_1309) {
                ((class_1309) entity).method_6092(new class_1293(class_1294.field_5909, 100, 9));
            }
        });
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14627, class_3419.field_15248, 1.0f, 0.5f);
        player.method_7353(class_2561.method_43470("§b§l时空静止！"), true);
    }

    /**
     * Deals 15% of each target's own max health, so it scales with the victim, e.g. a 300-health
     * target takes 45. The 500-tick cooldown is only enforced when the player is a
     * PlayerExtension.
     */
    private static void handleDeathGodExecute(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long lastTime = data.method_10537("DeathGodExecuteCD");
            long currentTime = player.method_37908().method_8510();
            if (currentTime - lastTime < 500) {
                long remaining = (500 - (currentTime - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§c死神降临冷却中：" + remaining + "秒"), true);
                return;
            }
            data.method_10544("DeathGodExecuteCD", currentTime);
        }

        player.method_37908().method_8335(player, player.method_5829().method_1014(6.0)).forEach(entity -> {
            if (entity instanceof class_1309) {
                class_1309 le = (class_1309) entity;
                float damage = le.method_6063() * 0.15f;
                le.method_5643(player.method_48923().method_48831(), damage);
            }
        });
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15136, class_3419.field_15248, 1.0f, 0.5f);
        player.method_7353(class_2561.method_43470("§8§l死神降临：剥夺生命！"), true);
    }

    /**
     * No cooldown. Entities in group class_1310.field_6289 take 20 and all others 5, then the
     * caster heals 4; the area is the player's box grown by 8.
     */
    private static void handleHolyNova(class_3222 player) {
        player.method_37908().method_8335(player, player.method_5829().method_1014(8.0)).forEach(entity -> {
            if (entity instanceof class_1309) {
                class_1309 le = (class_1309) entity;
                if (le.method_6046() == class_1310.field_6289) {
                    le.method_5643(player.method_48923().method_48831(), 20.0f);
                } else {
                    le.method_5643(player.method_48923().method_48831(), 5.0f);
                }
            }
        });

        player.method_6025(4.0f);
        if (player.method_37908() instanceof class_3218) {
            ((class_3218) player.method_37908()).method_14199(
                    net.minecraft.class_2398.field_11207, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 
                    50, 2.0, 1.0, 2.0, 0.1);
        }

        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14703, class_3419.field_15248, 1.0f, 2.0f);
        player.method_7353(class_2561.method_43470("§e§l神圣新星！"), true);
    }

    /**
     * Called from onPlayerAttack for arrow hits. Every living entity in the 3-block box around the
     * target gets a pull toward the target's position added to its velocity, and takes 2% of its
     * own max health from the attacker's generic source.
     */
    private static void handleVoidPiercerBlackHole(class_1309 target, class_3222 attacker) {
        class_1937 level = target.method_37908();
        class_243 center = target.method_19538();
        
        level.method_8335(target, target.method_5829().method_1014(3.0)).forEach(entity -> {
            if (entity instanceof class_1309) {
                class_1309 le = (class_1309) entity;
                // The pull vector is normalised and then scaled, so it adds the same 0.5 whatever
                // the distance.
                class_243 pull = center.method_1020(le.method_19538()).method_1029().method_1021(0.5);
                le.method_18799(le.method_18798().method_1019(pull));
                le.method_5643(attacker.method_48923().method_48831(), le.method_6063() * 0.02f);
            }
        });
        
        if (level instanceof class_3218) {
            ((class_3218) level).method_14199(
                    net.minecraft.class_2398.field_11233, center.field_1352, center.field_1351 + 1.0, center.field_1350, 
                    30, 0.5, 0.5, 0.5, 0.05);
        }
    }

    /**
     * 500-tick cooldown. Nearby living entities get field_5909 amplifier 9 and field_5913
     * amplifier 200 for 60 ticks, plus the SpaceMasterTrapped tag. onLegendPlayerTick turns that
     * tag into 5% max-health damage per second, and removes it only once the entity is more than 8
     * blocks from a player whose tick scans it.
     */
    private static void handleSpaceMasterTrap(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long currentTime = player.method_37908().method_8510();
            long lastTime = data.method_10537("SpaceMasterTrapCD");
            if (currentTime - lastTime < 500) {
                long remain = (500 - (currentTime - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§d空间囚笼冷却中: " + remain + "s"), true);
                return;
            }
            data.method_10544("SpaceMasterTrapCD", currentTime);

            player.method_37908().method_8335(player, player.method_5829().method_1014(6.0)).forEach(entity -> {
                if (entity instanceof class_1309) {
                    class_1309 living = (class_1309) entity;
                    living.method_6092(new class_1293(class_1294.field_5909, 60, 9)); // 3s Slowness 10
                    living.method_6092(new class_1293(class_1294.field_5913, 60, 200));
                    living.method_5780("SpaceMasterTrapped");
                }
            });
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                class_3417.field_15206, class_3419.field_15248, 1.0f, 1.0f);
            player.method_7353(class_2561.method_43470("§d§l空间囚笼！"), true);
        }
    }

    /**
     * 300-tick cooldown. Each living entity in the 5-block box gets knockback strength 1.5
     * computed from its X/Z offset to the player, 0.8 added to vertical velocity, and 5 damage.
     */
    private static void handleEarthMasterKnockback(class_3222 player) {
        if (player instanceof PlayerExtension) {
            class_2487 data = ((PlayerExtension) player).getPersistentData();
            long currentTime = player.method_37908().method_8510();
            long lastTime = data.method_10537("EarthMasterKnockbackCD");
            if (currentTime - lastTime < 300) {
                long remain = (300 - (currentTime - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§6大地震击冷却中: " + remain + "s"), true);
                return;
            }
            data.method_10544("EarthMasterKnockbackCD", currentTime);

            player.method_37908().method_8335(player, player.method_5829().method_1014(5.0)).forEach(entity -> {
                if (entity instanceof class_1309) {
                    class_1309 living = (class_1309) entity;
                    living.method_6005(1.5, player.method_23317() - living.method_23317(), player.method_23321() - living.method_23321());
                    living.method_18799(living.method_18798().method_1031(0, 0.8, 0));
                    living.method_5643(player.method_48923().method_48831(), 5.0f);
                }
            });
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                class_3417.field_14649, class_3419.field_15248, 1.0f, 0.5f);
            player.method_7353(class_2561.method_43470("§6§l大地掌控：震地重击！"), true);
        }
    }

    /**
     * The rolls are independent, so one break can give a Treasure Hunter drop, a Mine God drop and
     * a Philosopher King drop together. Drops spawn as extra item entities at the block's integer
     * corner coordinates.
     */
    public static void onBlockBreak(class_3222 player, class_2680 state, class_2338 pos) {
        // Treasure Hunter
        if (TalentData.hasTalent(player, TalentType.LEGEND_TREASURE_HUNTER)) {
            if (RANDOM.nextFloat() < 0.02f) { // 2% chance
                // Picks one of four items uniformly; at 2% per break this averages one extra drop
                // per 50 blocks.
                class_1792[] items = {class_1802.field_8477, class_1802.field_8687, class_1802.field_8695, class_1802.field_8620};
                player.method_37908().method_8649(new class_1542(player.method_37908(), pos.method_10263(), pos.method_10264(), pos.method_10260(), new class_1799(items[RANDOM.nextInt(items.length)])));
            }
        }

        // Mine God
        if (TalentData.hasTalent(player, TalentType.LEGEND_MINE_GOD)) {
            // Only blocks in either of two block tags qualify. The first tag decides the item, so
            // a block in both tags always gives field_8695.
            if (state.method_26164(class_3481.field_23062) || state.method_26164(class_3481.field_28988)) {
                if (RANDOM.nextFloat() < 0.20f) { // 20% chance
                    class_1792 drop = state.method_26164(class_3481.field_23062) ? class_1802.field_8695 : class_1802.field_8620;
                    player.method_37908().method_8649(new class_1542(player.method_37908(), pos.method_10263(), pos.method_10264(), pos.method_10260(), new class_1799(drop)));
                }
            }
        }

        // Philosopher King
        if (TalentData.hasTalent(player, TalentType.LEGEND_PHILOSOPHER_KING)) {
            // Matches two specific blocks rather than a tag; 1% per break, about once per 100 such
            // blocks.
            if (state.method_27852(class_2246.field_10340) || state.method_27852(class_2246.field_28888)) {
                if (RANDOM.nextFloat() < 0.01f) { // 1% chance
                    player.method_37908().method_8649(new class_1542(player.method_37908(), pos.method_10263(), pos.method_10264(), pos.method_10260(), new class_1799(class_1802.field_8397)));
                }
            }
        }

        // World Explorer: counts each newly visited chunk
        if (TalentData.hasTalent(player, TalentType.LEGEND_WORLD_EXPLORER)) {
            if (player instanceof PlayerExtension) {
                class_2487 data = ((PlayerExtension) player).getPersistentData();
                // Chunk coordinates come from an arithmetic shift by 4, which floors negatives,
                // e.g. x = -1 gives chunk -1 and x = 31 gives chunk 1. Chunks are counted from the
                // positions of broken blocks, with one boolean key per chunk in the persistent
                // compound.
                String chunkKey = "Chunk_" + (pos.method_10263() >> 4) + "_" + (pos.method_10260() >> 4);
                if (!data.method_10577(chunkKey)) {
                    data.method_10556(chunkKey, true);
                    data.method_10569("ExploredChunks", data.method_10550("ExploredChunks") + 1);
                    // The count only grows one at a time, so the message shows on the 100th,
                    // 200th, ... new chunk.
                    if (data.method_10550("ExploredChunks") % 100 == 0) {
                        player.method_7353(class_2561.method_43470("§a探索新区域：属性提升！"), true);
                    }
                }
            }
        }
    }

    /**
     * Per-tick rune and talent upkeep for one server player. Most sections are independent, but
     * order matters: the Yuban6 section clears every effect. Effects applied above it in the same
     * tick (Beast Soul, Yuban13, Yuban19, Ultimate Ninja, Yuban5) are removed again, while those
     * applied after it (Yuban17, and onLegendPlayerTick, which runs next) last until the following
     * tick.
     */
    public static void onPlayerTick(class_3222 player) {
        // Horizontal speed is the X/Z length of the current velocity in blocks per tick; vertical
        // motion is left out, so falling does not raise it.
        double horizSpeed = Math.sqrt(player.method_18798().field_1352 * player.method_18798().field_1352 +
                               player.method_18798().field_1350 * player.method_18798().field_1350);
        // Track a decaying maximum of the recent horizontal speed
        if (player instanceof PlayerExtension p) {
            class_2487 data = p.getPersistentData();
            double prev = data.method_10574("Yuban9RecentSpeedMax");
            // Decay factor: 0.90 (falls off when stopped, keeps max while moving)
            double recent = Math.max(prev * 0.90, horizSpeed);
            // Decays by 10% per tick unless the current speed is higher, e.g. a stored 0.30
            // becomes 0.27, then 0.243, once the player stops; moving at 0.20 keeps the larger
            // decayed value until it falls below 0.20.
            data.method_10549("Yuban9RecentSpeedMax", recent);
        }
        // The same decayed maximum is kept in the EntityExtension compound as well when the player
        // implements that interface; each compound decays from its own stored value.
        if (player instanceof EntityExtension ee) {
            class_2487 d = ee.getPersistentData();
            double prev = d.method_10574("Yuban9RecentSpeedMax");
            double recent = Math.max(prev * 0.90, horizSpeed);
            d.method_10549("Yuban9RecentSpeedMax", recent);
        }

        // Yuban9 contact hit. When method_5624 is true and the player is moving, the nearest
        // living entity touching the player's box grown by 0.35 takes two hits with separate
        // cooldowns, one scaled by its max health and one by the player's speed.
        if (hasYuban9InAgileSlots(player)) {
            class_2487 data = null;
            if (player instanceof PlayerExtension p) data = p.getPersistentData();
            if (data != null && !player.method_7325()) {
                long now = player.method_37908().method_8510();
                // Use horizontal speed for hit punch; fallback to attribute movement speed
                double attrSpeed = 0.0;
                class_1324 moveSpeed = player.method_5996(class_5134.field_23719);
                if (moveSpeed != null) attrSpeed = moveSpeed.method_6194();
                // The attribute value acts as a floor, so even a player barely moving counts as
                // moving at least that fast in the damage formula.
                double effectiveSpeed = Math.max(horizSpeed, attrSpeed);
                if (player.method_5624() && effectiveSpeed > 0.01) {
                    // Candidates must be alive (method_5805) and not the player; the closest by
                    // squared distance wins, and no candidate means no hit.
                    class_1309 target = player.method_37908().method_8390(class_1309.class, player.method_5829().method_1014(0.35), le -> le.method_5805() && le != player).stream()
                            .min((a, b) -> Double.compare(a.method_5858(player), b.method_5858(player)))
                            .orElse(null);
                    // Skip riding/ridden entities
                    if (target != null && player.method_5854() != null && (target == player.method_5854() || target.method_5794(player))) {
                        // While riding, the vehicle and any entity for which method_5794(player)
                        // is true are skipped, so the player's own mount is never struck.
                        target = null;
                    }
                    if (target != null) {
                        // HP pierce punch
                        long lastHp = data.method_10537("Yuban9LastHpDamage");
                        // HP hit: target max health × YUBAN9_HP_PERCENT, at most once per
                        // YUBAN9_HP_CD_TICKS; the stamp is written only when the damage was above
                        // 0.
                        if (now - lastHp >= ModConfig.YUBAN9_HP_CD_TICKS) {
                            float hpDamage = target.method_6063() * ModConfig.YUBAN9_HP_PERCENT;
                            if (hpDamage > 0) {
                                target.method_5643(player.method_48923().method_48812(player), hpDamage);
                                data.method_10544("Yuban9LastHpDamage", now);
                            }
                        }
                        // Velocity-based damage: 1 at base speed 0.1, +1 per 2% above base
                        long lastVel = data.method_10537("Yuban9LastVelDamage");
                        if (now - lastVel >= ModConfig.YUBAN9_VEL_CD_TICKS) {
                            double base = 0.10;
                            // perc is the fractional excess over 0.10, and damage = (1 +
                            // floor(perc / 0.02)) × (1 + 3·perc²) × YUBAN9_VEL_DAMAGE_FACTOR,
                            // capped at YUBAN9_VEL_MAX_DAMAGE. E.g. speed 0.2 gives perc ≈ 1.0 and
                            // about 51 × 4 = 204 before the factor and cap; floating-point
                            // rounding can make the floor one lower. At or below 0.10, perc is 0
                            // and the base is 1.
                            double perc = Math.max(0.0, (effectiveSpeed - base) / base); // 2.0 at 0.3
                            float velDamage = 1.0f + (float)Math.floor(perc / 0.02);
                            // amplify quadratically with speed
                            velDamage *= (1.0f + (float)(perc * perc * 3.0));
                            velDamage *= ModConfig.YUBAN9_VEL_DAMAGE_FACTOR;
                            velDamage = Math.min(velDamage, ModConfig.YUBAN9_VEL_MAX_DAMAGE);
                            if (velDamage > 0) {
                                target.method_5643(player.method_48923().method_48812(player), velDamage);
                            }
                            // Knockback + small upward launch
                            double kbScale = Math.max(0.4, Math.min(3.5, 0.4 + perc * 2.2));
                            if (player.method_5624()) kbScale *= 1.25;
                            class_243 dir = target.method_19538().method_1020(player.method_19538()).method_1029();
                            target.method_6005((float)kbScale, -dir.field_1352, -dir.field_1350);
                            // An upward push of 0.10 + 0.15·perc is added after the knockback. The
                            // velocity stamp is written after every pass, so knockback shares the
                            // velocity cooldown.
                            target.method_18799(target.method_18798().method_1031(0.0, 0.10 + perc * 0.15, 0.0));
                            target.field_6037 = true;
                            data.method_10544("Yuban9LastVelDamage", now);
                        }
                    }
                }
            }
        }

        // Legend Beast Soul: constant self effects
        if (TalentData.hasTalent(player, TalentType.LEGEND_BEAST_SOUL)) {
            // Beast Soul re-applies three 40-tick effects every tick, so they never lapse while
            // the talent is held; with Yuban6 in the disaster slot they are cleared again later in
            // the same tick.
            player.method_6092(new class_1293(class_1294.field_5910, 40, 1, false, false));
            player.method_6092(new class_1293(class_1294.field_5904, 40, 1, false, false));
            player.method_6092(new class_1293(class_1294.field_5907, 40, 0, false, false));
        }

        // Yuban21: reset accumulation after YUBAN21_RESET_TICKS without hitting or on removal
        if (player instanceof PlayerExtension p) {
            class_2487 data = p.getPersistentData();
            float stacks = data.method_10583("Yuban21AttackSpeedBonus");
            // Yuban21 stacks are built in modifyPlayerDamage. Here they drop straight to 0 after
            // YUBAN21_RESET_TICKS without a hit, or as soon as the rune leaves the strong slots,
            // followed by an attribute recompute.
            if (stacks > 0) {
                long last = data.method_10537("Yuban21LastHitTime");
                long now = player.method_37908().method_8510();
                if (now - last > ModConfig.YUBAN21_RESET_TICKS || !hasYuban21InStrongSlots(player)) {
                    data.method_10548("Yuban21AttackSpeedBonus", 0.0f);
                    TalentAttributeHandler.updateAttributes(player);
                }
            }
        }

        // Legend Abyss Guard: debuff nearby entities and push rising ones down
        if (TalentData.hasTalent(player, TalentType.LEGEND_ABYSS_GUARD)) {
            // Abyss Guard aura every tick: field_5909 amplifier 2 for 40 ticks on each living
            // entity in the 8-block box. Any entity moving upward has its vertical velocity
            // multiplied by -0.5, e.g. 0.4 upward becomes 0.2 downward.
            player.method_37908().method_8335(player, player.method_5829().method_1014(8.0)).forEach(entity -> {
                if (entity instanceof class_1309 living) {
                    living.method_6092(new class_1293(class_1294.field_5909, 40, 2));
                    if (living.method_18798().field_1351 > 0) {
                        living.method_18799(living.method_18798().method_18805(1.0, -0.5, 1.0));
                    }
                }
            });
        }

        // Ultimate Bomb Logic (Seek & Auto Disappear)
        if (player.method_37908() instanceof class_3218 serverLevel) {
            // Curse King skulls are steered from each nearby player's tick. Every tagged skull
            // within 32 blocks of this player homes toward the nearest living entity within 16
            // blocks of the skull other than this player. With several players near one skull,
            // each of their ticks sets its velocity and the last one processed wins.
            serverLevel.method_18023(class_1299.field_6130, player.method_5829().method_1014(32.0),
                e -> e.method_5752().contains("CurseKingBomb")).forEach(skull -> {

                // Seek nearest living entity (excluding summoner)
                class_1309 target = serverLevel.method_8390(class_1309.class, skull.method_5829().method_1014(16.0),
                    le -> le != player && le.method_5805()).stream()
                    .min((a, b) -> Double.compare(a.method_5858(skull), b.method_5858(skull)))
                    .orElse(null);

                if (target != null) {
                    class_243 direction = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0).method_1020(skull.method_19538()).method_1029();
                    // The velocity is replaced, not added, with a 0.4 step aimed at half the
                    // target's height (method_17682 × 0.5), so the skull turns toward its target
                    // at once.
                    skull.method_18799(direction.method_1021(0.4)); // Slow seeking speed
                }

                // Auto-despawn after 24 seconds
                long spawnTick = skull.method_5752().stream()
                    .filter(t -> t.startsWith("CurseKingSpawnTick:"))
                    .findFirst()
                    .map(t -> {
                        // A tag whose number does not parse gives -1, and the > 0 test below then
                        // never removes that skull by this timer.
                        try { return Long.parseLong(t.substring("CurseKingSpawnTick:".length())); }
                        catch (Exception e) { return -1L; }
                    })
                    .orElse(-1L);

                // 24 × 20 = 480 ticks after the stamped spawn tick the skull is removed, e.g.
                // spawned at tick 10000, it goes on the first tick at or after 10480 of a player
                // within 32 blocks.
                if (spawnTick > 0 && serverLevel.method_8510() - spawnTick >= 24 * 20) {
                    skull.method_31472();
                }
            });
        }

        // Yuban11 penalties & tracking
        final java.util.UUID MAXHP_UUID = java.util.UUID.fromString("7c1d1d0a-6e7a-44db-8fce-1b4abf8f0101");
        // Fixed UUIDs identify these attribute modifiers, so every tick can remove and re-add them
        // without stacking duplicates, and the else branch below can strip them by id.
        final java.util.UUID ARMOR_UUID = java.util.UUID.fromString("a6f5d0b2-3b9c-4e5c-9f1e-2d2d2f8f0202");
        final java.util.UUID TOUGH_UUID = java.util.UUID.fromString("b9c8a7d6-5e4f-4c3b-8a2e-3c3c3f8f0303");
        // Yuban11 in the luck slot (index 4) locks max health to 1 every tick, and forces
        // dissipation if no kill happens within YUBAN11_DISSIPATE_TICKS.
        if (hasYuban11InLuckSlot(player)) {
            // Lock max HP to 1 using persistent modifier
            class_1324 hp = player.method_5996(class_5134.field_23716);
            class_1324 armor = player.method_5996(class_5134.field_23724);
            class_1324 tough = player.method_5996(class_5134.field_23725);
            // The old modifier is removed first so method_6194 returns the value from every other
            // source. The new amount is 1 minus that value, e.g. 20 gives -19, so the total lands
            // at 1 when field_6328 adds its amount.
            if (hp != null) {
                // remove old if exists
                hp.method_6200(MAXHP_UUID);
                hp.method_6201();
                // compute delta towards a final value of 1
                double delta = 1.0 - hp.method_6194();
                hp.method_26835(new class_1322(MAXHP_UUID, "puyu_yuban11_hp", delta, class_1322.class_1323.field_6328));
                // Current health above 1 is cut to 1 together with the maximum.
                if (player.method_6032() > 1.0f) player.method_6033(1.0f);
            }
            if (armor != null) {
                armor.method_6200(ARMOR_UUID);
                // Armor and toughness each get a -1.0 modifier with operation field_6331, removed
                // and re-added every tick like the health lock.
                armor.method_26835(new class_1322(ARMOR_UUID, "puyu_yuban11_armor", -1.0, class_1322.class_1323.field_6331));
            }
            if (tough != null) {
                tough.method_6200(TOUGH_UUID);
                tough.method_26835(new class_1322(TOUGH_UUID, "puyu_yuban11_tough", -1.0, class_1322.class_1323.field_6331));
            }
            // Dissipate logic based on last kill
            if (player instanceof PlayerExtension p) {
                class_2487 data = p.getPersistentData();
                long now = player.method_37908().method_8510();
                long last = data.method_10537("Yuban11LastKill");
                // This holds while elapsed ≤ YUBAN11_DISSIPATE_TICKS, so the dissipation branch
                // below runs only on the tick where elapsed equals it exactly, e.g. a 600-tick
                // window after a kill at tick 1000 fires at tick 1600. An absent Yuban11LastKill
                // reads as 0, so on a level far past tick 0 nothing happens until the first kill.
                boolean noKillWarnEnabled = player.method_37908().method_8510() - last <= ModConfig.YUBAN11_DISSIPATE_TICKS; // warn within the window, dissipate at its end
                if (noKillWarnEnabled) {
                    long elapsed = now - last;
                    if (elapsed >= ModConfig.YUBAN11_DISSIPATE_TICKS) {
                        // Yuban11DissipateTriggered is set before health goes to 0 and is not
                        // cleared by any later tick; only clearPersistentTalentData removes it, so
                        // dissipation happens at most once until then.
                        if (!data.method_10577("Yuban11DissipateTriggered")) {
                            // Prevent immediate re-trigger next tick
                            data.method_10556("Yuban11DissipateTriggered", true);
                            data.method_10544("Yuban11DissipateTime", now);
                            // Kill player immediately
                            player.method_6033(0.0f);
                        }
                    } else if (elapsed % 20 == 0) {
                        // Shown every 20 ticks of elapsed time with whole seconds left, e.g. a
                        // 600-tick window with elapsed 100 gives 25.
                        long remain = (ModConfig.YUBAN11_DISSIPATE_TICKS - elapsed) / 20;
                        player.method_7353(class_2561.method_43470("\u00a77\u7075\u4f53\u5c06\u4e8e " + remain + " \u79d2\u540e\u6d88\u6563"), true);
                    }
                }
            }
        } else {
            // Taken out of the luck slot: lift the penalties
            class_1324 hp = player.method_5996(class_5134.field_23716);
            // Outside the luck slot the three modifiers are removed by their fixed ids every tick,
            // so max health, armor and toughness return to their values without them.
            if (hp != null) hp.method_6200(MAXHP_UUID);
            class_1324 armor = player.method_5996(class_5134.field_23724);
            if (armor != null) armor.method_6200(ARMOR_UUID);
            class_1324 tough = player.method_5996(class_5134.field_23725);
            if (tough != null) tough.method_6200(TOUGH_UUID);
        }

        // Yuban14: Stone armor guard
        final java.util.UUID ARMOR14_UUID = java.util.UUID.fromString("0e4f0c1b-9f2a-4b0c-a2c1-7c2f6a8b1414");
        // Yuban14 adds 0.10 armor with operation field_6331 while the rune sits in rock slots 7-8.
        // It is removed and re-added each tick with a fixed id, so only one copy exists.
        if (hasYuban14InRockSlots(player)) {
            class_1324 armor = player.method_5996(class_5134.field_23724);
            if (armor != null) {
                armor.method_6200(ARMOR14_UUID);
                armor.method_26835(new class_1322(ARMOR14_UUID, "puyu_yuban14_armor_bonus", 0.10, class_1322.class_1323.field_6331));
            }
        } else {
            class_1324 armor = player.method_5996(class_5134.field_23724);
            if (armor != null) armor.method_6200(ARMOR14_UUID);
        }

        // Yuban13: Night vision maintained
        if (hasYuban13InWisdomSlots(player)) {
            // field_5925 is refreshed to 400 ticks whenever it is missing or has under 220 left,
            // so the time left stays between about 220 and 400 instead of being reset every tick.
            if (!player.method_6059(class_1294.field_5925) || player.method_6112(class_1294.field_5925).method_5584() < 220) {
                player.method_6092(new class_1293(class_1294.field_5925, 400, 0, false, false, false));
            }
        }

        // Yuban20: emergency heal + passive regen and food
        if (hasYuban20InWisdomSlots(player)) {
            // Burst heal at emergency threshold
            long now = player.method_37908().method_8510();
            if (player instanceof PlayerExtension ext) {
                class_2487 d = ext.getPersistentData();
                long last = d.method_10537("Yuban20LastBurstHeal");
                float maxHp = player.method_6063();
                // Emergency heal below half max health, at most once per 1200 ticks: heal max(1,
                // 25% of max), e.g. max 20 and health 9 heals 5.
                if (player.method_6032() < maxHp * 0.5f && now - last >= 1200) {
                    player.method_6025(Math.max(1.0f, maxHp * 0.25f));
                    d.method_10544("Yuban20LastBurstHeal", now);
                }
            }
            // Passive regen while alive
            if (player.method_37908().method_8510() % 100 == 0) {
                // Every 100 ticks of level time: +1 health if below max and +1 food capped at 20.
                // It is keyed on the global tick, so the first pulse comes within 100 ticks of
                // equipping.
                float maxHp = player.method_6063();
                if (player.method_6032() < maxHp) player.method_6025(1.0f);
                int food = player.method_7344().method_7586();
                player.method_7344().method_7580(Math.min(20, food + 1));
            }
        }

        // Yuban8: heal a share of max HP every second while burning
        if (hasYuban8InWisdomSlots(player)) {
            // Heals max(1, max × YUBAN8_HEAL_PERCENT) once per second while method_5809 is true.
            // The Rune 8 section further down adds its own 1% heal on the same ticks, so a burning
            // player gets both.
            if (player.method_5809() && player.method_37908().method_8510() % 20 == 0) {
                player.method_6025(Math.max(1.0f, player.method_6063() * ModConfig.YUBAN8_HEAL_PERCENT));
            }
        }

        // Yuban19: pseudo-permanent effect + jump boost from unused rune cost
        if (hasYuban19InWisdomSlots(player)) {
            // Maintain the effect pseudo-permanent
            if (!player.method_6059(class_1294.field_5905) || player.method_6112(class_1294.field_5905).method_5584() < 220) {
                // Same refresh rule as Yuban13: topped up to 400 ticks whenever missing or under
                // 220 left.
                player.method_6092(new class_1293(class_1294.field_5905, 400, 0, false, false, false));
            }

            // Jump bonus from unused rune cost. limit is RUNE_COST_LIMIT, plus 4 when any of the
            // first 10 slots holds YUBAN13, and sum is the cost of all non-empty first-10 slots.
            // The level is floor(max(0, limit − sum) × 0.02 / 0.5), one per 25 unused points, e.g.
            // 26 unused gives level 1 (amplifier 0).
            int limit = ModConfig.RUNE_COST_LIMIT;
            // A Yuban13 rune in the panel raises the limit by 4
            boolean hasYuban13Item = false;
            if (player instanceof PlayerExtension ext) {
                class_2487 d = ext.getPersistentData();
                if (d.method_10573("RunePanel", 10)) {
                    class_2487 runePanel = d.method_10562("RunePanel");
                    class_2499 list = runePanel.method_10554("Items", 10);
                    for (int i = 0; i < Math.min(list.size(), 10); i++) {
                        class_1799 rune = class_1799.method_7915(list.method_10602(i));
                        if (!rune.method_7960() && rune.method_31574(ModItems.YUBAN13.get())) { hasYuban13Item = true; break; }
                    }
                    if (hasYuban13Item) limit += 4;
                    // sum costs
                    int sum = 0;
                    for (int i = 0; i < Math.min(list.size(), 10); i++) {
                        class_1799 rune = class_1799.method_7915(list.method_10602(i));
                        if (!rune.method_7960()) sum += ItemTypeUtils.getRuneCost(rune);
                    }
                    int totalEff = Math.max(0, limit - sum);
                    int jumpAmp = Math.max(0, (int)Math.floor((totalEff * 0.02) / 0.5));
                    // Re-applied each tick for 60 ticks with amplifier jumpAmp − 1. Below 25
                    // unused points nothing is applied and the last copy simply runs out.
                    if (jumpAmp > 0) player.method_6092(new class_1293(class_1294.field_5913, 60, jumpAmp - 1, false, false));
                }
            }
        }

        // Yuban15: pull field above the player; after first contact it deactivates, then a 500 tick cooldown
        if (hasYuban15InRockSlots(player) && player instanceof PlayerExtension ext) {
            // Yuban15 field is a small state machine in persistent data. It stays inactive until
            // Yuban15CooldownUntil passes. The first time a pulled entity reaches within 1 block
            // of the centre on a damage tick, Yuban15DeactivateAt becomes now + 100; when that
            // tick comes the field turns off and Yuban15CooldownUntil becomes now + 500.
            // DeactivateAt 0 means no countdown is running.
            class_2487 data = ext.getPersistentData();
            long now = player.method_37908().method_8510();
            boolean active = data.method_10577("Yuban15Active");
            long deactivateAt = data.method_10537("Yuban15DeactivateAt");
            long cooldownUntil = data.method_10537("Yuban15CooldownUntil");
            // Activation
            if (!active && now >= cooldownUntil) {
                // This writes the flag, but the local active is still false, so the pull starts on
                // the next tick.
                data.method_10556("Yuban15Active", true);
                data.method_10544("Yuban15DeactivateAt", 0);
            }
            if (active) {
                double radius = 6.0;
                // The field centre floats 4 blocks above the player's feet; entities in the
                // 6-block box around the player drift toward it.
                double x = player.method_23317(), y = player.method_23318() + 4.0, z = player.method_23321();
                if (player.method_37908() instanceof class_3218 serverLevel) {
                    serverLevel.method_14199(class_2398.field_11251, x, y, z, 10, 0.3, 0.3, 0.3, 0.01);
                }
                boolean doDamage = (now % 20 == 0);
                player.method_37908().method_8335(player, player.method_5829().method_1014(radius)).forEach(e -> {
                    if (e instanceof class_1309 living && living != player) {
                        // Drift towards center
                        class_243 toCenter = new class_243(x, y, z).method_1020(living.method_19538()).method_1029().method_1021(0.2);
                        // Adds 0.2 per tick toward the centre at any distance, since the vector is
                        // normalised before scaling.
                        living.method_18799(living.method_18798().method_1019(toCenter));
                        double distSq = living.method_5649(x, y, z);
                        // Damage applies only within 1 block of the centre (squared distance ≤ 1)
                        // and only on ticks divisible by 20: 2% of the entity's max health.
                        if (distSq <= (1.0 * 1.0) && doDamage) {
                            float dmg = living.method_6063() * 0.02f;
                            living.method_5643(player.method_48923().method_48831(), dmg);
                            // First time at the center: schedule deactivation at now + 100 ticks
                            if (data.method_10537("Yuban15DeactivateAt") == 0) {
                                data.method_10544("Yuban15DeactivateAt", now + 100);
                            }
                        }
                    }
                });
                // Deactivate after countdown elapses (starts on first contact)
                deactivateAt = data.method_10537("Yuban15DeactivateAt");
                // Deactivation is checked after the loop, and a countdown started this tick is set
                // to now + 100, so it cannot end on the tick it began.
                if (deactivateAt > 0 && now >= deactivateAt) {
                    data.method_10556("Yuban15Active", false);
                    // Deactivation cooldown: 500 ticks
                    data.method_10544("Yuban15CooldownUntil", now + 500);
                    data.method_10544("Yuban15DeactivateAt", 0);
                }
            }
        }

        // Legend Storm Lord: debuff aura
        if (TalentData.hasTalent(player, TalentType.LEGEND_STORM_LORD)) {
            // Storm Lord has two auras with the same field_5911 amplifier 1 effect: this one every
            // 20 ticks in a 10-block box, and a second further down every tick in a 6-block box.
            if (player.method_37908().method_8510() % 20 == 0) {
                player.method_37908().method_8335(player, player.method_5829().method_1014(10.0)).forEach(entity -> {
                    if (entity instanceof class_1309 living) {
                        living.method_6092(new class_1293(class_1294.field_5911, 40, 1));
                    }
                });
            }
        }

        // Legend Fire Emperor: Burning Aura
        if (TalentData.hasTalent(player, TalentType.LEGEND_FIRE_EMPEROR)) {
            player.method_37908().method_8335(player, player.method_5829().method_1014(4.0)).forEach(entity -> {
                if (entity instanceof class_1309 living) {
                    // Sets fire on every living entity in the 4-block box each tick. Damage comes
                    // once per second at 5% of the player's max health, capped at 20, e.g. max 40
                    // gives 2 and max 400 or more gives 20.
                    living.method_5639(2);
                    if (player.method_37908().method_8510() % 20 == 0) {
                        // 5% of player's max health (cap at 20)
                        float damage = Math.min(20.0f, player.method_6063() * 0.05f);
                        living.method_5643(player.method_48923().method_48794(), damage);
                    }
                }
            });
        }

        // Summons owned by this player: keep them off the owner, close by, and expire them
        if (player.method_37908().method_8510() % 20 == 0) {
            // Once per second, for every class_1308 mob within 64 blocks whose OwnerUUID is this
            // player: stop it targeting the owner, pull it back if it strays beyond 16 blocks, and
            // remove it once its SummonDuration has passed. Summons further than 64 blocks away
            // are not touched here.
            player.method_37908().method_8390(class_1308.class, player.method_5829().method_1014(64.0), mob -> {
                if (mob instanceof EntityExtension entityExt) {
                    return entityExt.getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString());
                }
                return false;
            }).forEach(mob -> {
                mob.method_5834(true);
                // FRIENDLY: Prevent attacking the owner
                if (mob.method_5968() != null && mob.method_5968().method_5667().equals(player.method_5667())) {
                    // A summon targeting its owner loses its target, navigation and, if it was the
                    // owner, its last attacker, and several brain memories are cleared too, so
                    // both kinds of targeting state are reset.
                    mob.method_5980(null);
                    mob.method_5942().method_6340();
                    if (mob.method_6065() == player) mob.method_6015(null);
                    mob.method_18868().method_18875(class_4140.field_22355);
                    // Also clear other potential aggro memories
                    mob.method_18868().method_18875(class_4140.field_18451);
                    mob.method_18868().method_18875(class_4140.field_18452);
                    mob.method_18868().method_18875(class_4140.field_30243);
                }

                // WARDEN SPECIAL HANDLING
                if (mob instanceof class_7260 warden) {
                    // class_7260 summons have field_38103 re-set for 1200 ticks every second, so
                    // it never lapses while the owner is within 64 blocks, and two other memories
                    // are cleared on every pass.
                    warden.method_18868().method_24525(class_4140.field_38103, class_3902.field_17274, 1200L);
                    warden.method_18868().method_18875(class_4140.field_38112);
                    warden.method_42212(player, 1, false);
                    warden.method_18868().method_18875(class_4140.field_22333);
                }

                double dist = mob.method_5739(player);

                // Prevent drifting or wandering too far
                if (dist > 16.0) {
                    // Beyond 16 blocks the summon is teleported to within ±1 block of the owner on
                    // X and Z at the owner's feet height, with a sound at its new position.
                    mob.method_5859(player.method_23317() + (RANDOM.nextDouble() - 0.5) * 2, player.method_23318(), player.method_23321() + (RANDOM.nextDouble() - 0.5) * 2);
                    mob.method_37908().method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(), class_3417.field_14879, class_3419.field_15251, 1.0f, 1.0f);
                }

                // Check Duration
                if (mob instanceof EntityExtension entityExt) {
                    long summonTime = entityExt.getPersistentData().method_10537("SummonTime");
                    int duration = entityExt.getPersistentData().method_10550("SummonDuration");
                    // Expiry only applies when SummonDuration is above 0, so summons spawned
                    // without one (legion, necromancer and shadow minions) never expire here. E.g.
                    // SummonTime 1000 with duration 1200 is removed on the first once-per-second
                    // check after tick 2200.
                    if (duration > 0 && player.method_37908().method_8510() - summonTime > duration) {
                        mob.method_31472();
                    }
                }
            });
        }

        // Legend Scarlet Devil: HP Decay out of combat
        if (TalentData.hasTalent(player, TalentType.LEGEND_SCARLET_DEVIL)) {
            if (player instanceof com.example.template.extension.PlayerExtension p) {
                long lastTime = p.getPersistentData().method_10537("ScarletDevilTime");
                long currentTime = player.method_37908().method_8510();
                // Decay after 30 seconds (30 * 20 = 600 ticks)
                if (currentTime - lastTime > 600) {
                    // Scarlet Devil bonus health decays once 600 ticks pass without a hit
                    // (onPlayerAttack refreshes ScarletDevilTime). It loses 10% of the current
                    // bonus per second, and when that step would be under 1 the rest goes at once,
                    // e.g. 50 → 45 → 40.5 ..., and anything under 10 drops straight to 0.
                    float current = p.getPersistentData().method_10583("ScarletDevilHP");
                    if (current > 0) {
                        // Decay 10% of current per second
                        if (currentTime % 20 == 0) {
                            float decay = current * 0.1f;
                            if (decay < 1.0f) decay = current; // Remove remaining if small

                            p.getPersistentData().method_10548("ScarletDevilHP", current - decay);
                            TalentAttributeHandler.updateAttributes(player);
                        }
                    }
                }
            }
        }

        // Ultimate Ninja: Jump Boost
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_NINJA)) {
            // Ninja jump effect, amplifier 1, re-applied every tick for 40 ticks.
            player.method_6092(new class_1293(class_1294.field_5913, 40, 1, false, false));
        }

        // Legend Storm Lord: close-range debuff aura
        if (TalentData.hasTalent(player, TalentType.LEGEND_STORM_LORD)) {
            // Second Storm Lord aura: same effect and amplifier, every tick, in a 6-block box;
            // entities within 6 blocks get it from both sections.
            player.method_37908().method_8335(player, player.method_5829().method_1014(6.0)).forEach(entity -> {
                if (entity instanceof class_1309 living) {
                    living.method_6092(new class_1293(class_1294.field_5911, 40, 1, false, false));
                }
            });
        }

        // Legend Kaleidoscope: debuff aura
        if (TalentData.hasTalent(player, TalentType.LEGEND_KALEIDOSCOPE)) {
            // Kaleidoscope passive: field_5909 amplifier 1 for 40 ticks on living entities in the
            // 5-block box, every tick.
            player.method_37908().method_8335(player, player.method_5829().method_1014(5.0)).forEach(entity -> {
                if (entity instanceof class_1309 living) {
                    living.method_6092(new class_1293(class_1294.field_5909, 40, 1, false, false));
                }
            });
        }

        // Legend Battle God: Bonus Decay
        if (TalentData.hasTalent(player, TalentType.LEGEND_BATTLE_GOD)) {
            if (player instanceof PlayerExtension p) {
                // Battle God stacks, built in onPlayerHurtPost up to 0.35, lose 0.05 per second
                // after 100 ticks without being hit. A full stack empties in about 7 to 8 seconds
                // of decay, long before the 3600-tick full reset in onLegendPlayerTick.
                long lastTime = p.getPersistentData().method_10537("BattleGodLastHitTime");
                float current = p.getPersistentData().method_10583("BattleGodStackBonus");
                // Decay if no hit for 5s (100 ticks)
                if (current > 0 && player.method_37908().method_8510() - lastTime > 100) {
                     // Decay by 0.05 every second
                     if (player.method_37908().method_8510() % 20 == 0) {
                         p.getPersistentData().method_10548("BattleGodStackBonus", Math.max(0.0f, current - 0.05f));
                         TalentAttributeHandler.updateAttributes(player);
                     }
                }
            }
        }

        // Rune 5 (Strong): Damage boost resets without kills and is removed below 1% HP
        if (player instanceof PlayerExtension p) {
            if (hasYuban5InStrongSlots(player)) {
                long now = player.method_37908().method_8510();
                long last = p.getPersistentData().method_10537("Yuban5LastKill");
                int level = p.getPersistentData().method_10550("Yuban5Level");
                // The Yuban5 strength level comes from kills in onPlayerKill. It resets after 400
                // ticks without a kill, and otherwise is capped each tick at floor(health ratio ×
                // 100), e.g. health 3 of 20 caps it at 15; below 1% health it resets to 0.
                if (level > 0) {
                    // No kill for more than 400 ticks => reset
                    if (now - last > 400) {
                        p.getPersistentData().method_10569("Yuban5Level", 0);
                        p.getPersistentData().method_10569("Yuban5KillCounter", 0);
                        player.method_6016(class_1294.field_5910);
                    } else {
                        // Clamp level by floor(hpPercent*100)
                        float ratio = player.method_6032() / player.method_6063();
                        int maxLevel = Math.max(0, (int)Math.floor(ratio * 100.0));
                        if (maxLevel == 0) {
                            p.getPersistentData().method_10569("Yuban5Level", 0);
                            p.getPersistentData().method_10569("Yuban5KillCounter", 0);
                            player.method_6016(class_1294.field_5910);
                        } else {
                            if (level > maxLevel) {
                                level = maxLevel;
                                p.getPersistentData().method_10569("Yuban5Level", level);
                            }
                            // Amplifier is level − 1, so level 1 gives amplifier 0; the 60-tick
                            // effect is refreshed every tick while level > 0.
                            int amp = Math.max(0, level - 1);
                            if (level > 0) {
                                player.method_6092(new class_1293(class_1294.field_5910, 60, amp, false, false));
                            }
                        }
                    }
                }
            } else {
                // Not in Strong slots anymore; ensure removed
                if (p.getPersistentData().method_10550("Yuban5Level") > 0) {
                    // Taking the rune out of the strong slots clears level, counter and every
                    // field_5910 effect in one step, whatever applied that effect.
                    p.getPersistentData().method_10569("Yuban5Level", 0);
                    p.getPersistentData().method_10569("Yuban5KillCounter", 0);
                    player.method_6016(class_1294.field_5910);
                }
            }
        }

        // Rune 6 (Disaster): clear effects, full air, food locked at 0, slow self heal
        if (hasYuban6InDisasterSlot(player)) {
            // Clear all active effects each tick
            if (!player.method_6026().isEmpty()) {
                // Runs every tick while Yuban6 is in slot 9, beneficial effects included; anything
                // applied later in this method or in onLegendPlayerTick survives until the next
                // tick.
                player.method_6012();
            }

            // No air loss
            int maxAir = player.method_5748();
            if (player.method_5669() < maxAir) {
                // Air below the maximum is topped up to the maximum each tick.
                player.method_5855(maxAir);
            }

            // Keep foodLevel at 0 and freeze saturation to avoid healing
            class_1702 food = player.method_7344();
            if (food.method_7586() != 0) {
                // Food level and saturation are both held at 0 every tick; only this rune's own
                // heal restores health.
                food.method_7580(0);
            }
            food.method_7581(0.0F);

            // Hunger-free regeneration: 1% max HP (at least 1) every 40 ticks
            if (player.method_37908().method_8510() % 40 == 0) {
                float maxHp = player.method_6063();
                float heal = Math.max(1.0f, maxHp * 0.01f);
                if (player.method_6032() < maxHp) {
                    if (player instanceof PlayerExtension ext) {
                        // Yuban6SelfHeal is true only during this heal call and is reset in
                        // finally even if healing throws, so any code observing that heal can tell
                        // it came from a rune. The Yuban7 section below uses the same flag.
                        try { ext.getPersistentData().method_10556("Yuban6SelfHeal", true); player.method_6025(heal); }
                        finally { ext.getPersistentData().method_10556("Yuban6SelfHeal", false); }
                    } else {
                        player.method_6025(heal);
                    }
                }
            }
        }

        // Rune 8: regeneration (1% max HP per second) while burning, on fire or in lava
        if (hasYuban8InWisdomSlots(player)) {
            // A broader burning test than the Yuban8 section above: method_5809, fire ticks above
            // 0, or method_5771. It heals 1% of max (at least 1) per second, so with both true a
            // player is healed twice per second.
            boolean burning = player.method_5809() || player.method_20802() > 0 || player.method_5771();
            if (burning) {
                if (player.method_37908().method_8510() % 20 == 0) {
                    float maxHp = player.method_6063();
                    float heal = Math.max(1.0f, maxHp * 0.01f);
                    if (player.method_6032() < maxHp) player.method_6025(heal);
                }
            }
        }

        // Rune 7: heal 1 HP per harmful effect every 40 ticks
        if (hasYuban7InLuckSlot(player)) {
            if (player.method_37908().method_8510() % 40 == 0) {
                int harmful = 0;
                // Counts effects whose category is class_4081.field_18272 and heals 1 per such
                // effect every 40 ticks, e.g. three gives 3. With Yuban6 also equipped those
                // effects were cleared earlier this tick, so the count is 0.
                for (class_1293 inst : player.method_6026()) {
                    if (inst.method_5579().method_18792() == class_4081.field_18272) harmful++;
                }
                if (harmful > 0) {
                    if (player.method_6032() < player.method_6063()) {
                        float heal = 1.0f * harmful;
                        if (player instanceof PlayerExtension ext) {
                            try { ext.getPersistentData().method_10556("Yuban6SelfHeal", true); player.method_6025(heal); }
                            finally { ext.getPersistentData().method_10556("Yuban6SelfHeal", false); }
                        } else {
                            player.method_6025(heal);
                        }
                    }
                }
            }
        }

        // Rune 17: agility body
        if (hasYuban17InAgileSlots(player)) {
            // Refreshed to 60 ticks whenever under 30 left, so both effects stay present; this
            // runs after the Yuban6 clear, so they last through it.
            if (!player.method_6059(class_1294.field_5904) || player.method_6112(class_1294.field_5904).method_5584() < 30) {
                player.method_6092(new class_1293(class_1294.field_5904, 60, 0, false, false));
            }
            if (!player.method_6059(class_1294.field_5913) || player.method_6112(class_1294.field_5913).method_5584() < 30) {
                player.method_6092(new class_1293(class_1294.field_5913, 60, 0, false, false));
            }
        }

        // Rune 4 (Agile): mount speed/health boosts while health > 50%, revoke when <= 50%
        if (hasYuban4InAgileSlots(player)) {
            // Yuban4 mount buffs apply only while the rider's health is above half max. The
            // modifiers use fixed UUIDs and are added only when missing, so they never stack; they
            // are removed as soon as health drops to half or the rune leaves slots 2-3.
            if (player.method_5854() instanceof class_1309 mount) {
                if (player.method_6032() > player.method_6063() * 0.5f) {
                    // Apply speed bonus
                    class_1324 speed = mount.method_5996(class_5134.field_23719);
                    if (speed != null) {
                        UUID speedId = UUID.fromString("0b1f1b8d-1f54-4a7f-bc78-3c11a0aa0a40");
                        if (speed.method_6199(speedId) == null) {
                            speed.method_26837(new class_1322(
                                speedId,
                                "yuban4_mount_speed",
                                ModConfig.YUBAN4_MOUNT_SPEED,
                                class_1322.class_1323.field_6330
                            ));
                        }
                    }
                    // Apply +0.3 max health (multiplicative)
                    class_1324 hp = mount.method_5996(class_5134.field_23716);
                    if (hp != null) {
                        UUID hpId = UUID.fromString("6e6a1f5f-68c4-44bb-8d7f-5b9c6d9b0f20");
                        if (hp.method_6199(hpId) == null) {
                            // Max-health modifier 0.30 with operation field_6330; after adding it,
                            // the mount's current health is clamped to the new maximum if higher.
                            hp.method_26837(new class_1322(
                                hpId,
                                "yuban4_mount_hp",
                                0.30,
                                class_1322.class_1323.field_6330
                            ));
                            // Clamp current health to new max
                            float maxNow = (float) hp.method_6194();
                            if (mount.method_6032() > maxNow) mount.method_6033(maxNow);
                        }
                    }
                } else {
                    // Remove speed and HP modifiers
                    class_1324 speed = mount.method_5996(class_5134.field_23719);
                    if (speed != null) {
                        UUID speedId = UUID.fromString("0b1f1b8d-1f54-4a7f-bc78-3c11a0aa0a40");
                        if (speed.method_6199(speedId) != null) speed.method_6200(speedId);
                    }
                    class_1324 hp = mount.method_5996(class_5134.field_23716);
                    if (hp != null) {
                        UUID hpId = UUID.fromString("6e6a1f5f-68c4-44bb-8d7f-5b9c6d9b0f20");
                        if (hp.method_6199(hpId) != null) {
                            // On removal the maximum is read before and after, and current health
                            // is clamped to the new maximum, e.g. a maximum falling from 26 to 20
                            // with the mount at 24 sets 20.
                            float before = (float) hp.method_6194();
                            hp.method_6200(hpId);
                            float after = (float) hp.method_6194();
                            if (mount.method_6032() > after) mount.method_6033(after);
                            else if (mount.method_6032() > before) {
                                mount.method_6033(Math.min(mount.method_6032(), after));
                            }
                        }
                    }
                }
            }
        } else {
            // If player is currently mounted but lost Agility slots, remove the mount modifiers
            if (player.method_5854() instanceof class_1309 mount) {
                // Same removal for a player still riding after the rune left the agile slots. Only
                // the current vehicle is handled, so a mount dismounted earlier keeps its
                // modifiers.
                class_1324 speed = mount.method_5996(class_5134.field_23719);
                if (speed != null) {
                    java.util.UUID speedId = java.util.UUID.fromString("0b1f1b8d-1f54-4a7f-bc78-3c11a0aa0a40");
                    if (speed.method_6199(speedId) != null) speed.method_6200(speedId);
                }
                class_1324 hp = mount.method_5996(class_5134.field_23716);
                if (hp != null) {
                    java.util.UUID hpId = java.util.UUID.fromString("6e6a1f5f-68c4-44bb-8d7f-5b9c6d9b0f20");
                    if (hp.method_6199(hpId) != null) {
                        float before = (float) hp.method_6194();
                        hp.method_6200(hpId);
                        float after = (float) hp.method_6194();
                        if (mount.method_6032() > after) mount.method_6033(after);
                        else if (mount.method_6032() > before) mount.method_6033(Math.min(mount.method_6032(), after));
                    }
                }
            }
        }
    }

    // ================= 事件监听 =================

    // --- 攻击监听 ---
    
    public static void onPlayerAttack(class_3222 attacker, class_1309 target, class_1282 source, float amount) {
        // Prevent friendly fire with minions
        if (target instanceof EntityExtension ext) {
            // On-hit talents for a player's hit, called from the LIVING_HURT listener with the raw
            // amount. A hit on the attacker's own summon returns before anything else, so neither
            // minion retargeting nor any talent runs.
            String ownerUUID = ext.getPersistentData().method_10558("OwnerUUID");
            if (ownerUUID != null && ownerUUID.equals(attacker.method_5667().toString())) {
                return; // Do not process any damaging talent effects on own minions
            }
        }

        // 仆从联动
        notifyMinions(attacker, target);

        // 传说：次元旅者 (Dimension Traveler) - 标记目标，潜行使用时折跃至其身边
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_DIMENSION_TRAVELER) && attacker instanceof PlayerExtension playerExt) {
            // Stores the target's numeric entity id for handleDimensionTravelerTeleport; each hit
            // overwrites the previous mark.
            playerExt.getPersistentData().method_10569("LastMarkedEnemyId", target.method_5628());
        }

        // 传说：虚空洞察 (Void Piercer)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_VOID_PIERCER)) {
            // Only projectile sources (method_48790) whose direct entity is a class_1665 open the
            // black hole; melee hits with this talent do nothing here.
            if (source.method_48790() && source.method_5526() instanceof class_1665) {
                handleVoidPiercerBlackHole(target, attacker);
            }
        }

        // 传说：雷光一闪 (Thunder Flash)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_THUNDER_FLASH)) {
            if (RANDOM.nextFloat() < 0.05f) {
                // Teleports the attacker 1.5 blocks behind the target along the target's own look
                // direction.
                class_243 behind = target.method_19538().method_1020(target.method_5720().method_1021(1.5));
                attacker.method_5859(behind.field_1352, behind.field_1351, behind.field_1350);
                attacker.method_37908().method_43128(null, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
                
                // Apply Persistent Bonus
                if (attacker instanceof PlayerExtension playerExt) {
                    float current = playerExt.getPersistentData().method_10583("ThunderFlashAttackBonus");
                    // +0.10 per proc until the stored bonus reaches about 1.0 (ten procs). The
                    // timestamp is refreshed on every proc even at the cap, which pushes back the
                    // 1200-tick reset in onLegendPlayerTick.
                    if (current < 1.0f) {
                        playerExt.getPersistentData().method_10548("ThunderFlashAttackBonus", current + 0.10f);
                        attacker.method_7353(class_2561.method_43470("§e§l瞬狱影杀：攻击提升 " + (int)((current + 0.10f) * 100) + "%"), true);
                    }
                    playerExt.getPersistentData().method_10544("ThunderFlashLastTime", attacker.method_37908().method_8510());
                    TalentAttributeHandler.updateAttributes(attacker);
                }
            }
        }

        // 传说：修罗转生 (Asura) - Glass Cannon Ramp
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_ASURA)) {
            if (attacker instanceof PlayerExtension playerExt) {
                float currentStack = playerExt.getPersistentData().method_10583("AsuraStackBonus");
                // +0.01 per hit up to 0.50, about 50 hits. AsuraLastAttackTime is refreshed on
                // every hit, and onLegendPlayerTick clears the whole stack after 2400 ticks
                // without attacking.
                if (currentStack < 0.50f) { // 上限 50%
                     playerExt.getPersistentData().method_10548("AsuraStackBonus", currentStack + 0.01f);
                }
                playerExt.getPersistentData().method_10544("AsuraLastAttackTime", attacker.method_37908().method_8510());
                TalentAttributeHandler.updateAttributes(attacker);
            }
        }

        // 传说：水晶冰魄 (Crystal King) - 概率减免目标防御
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_CRYSTAL_KING)) {
            if (RANDOM.nextFloat() < 0.05f) { // 5%
                target.method_6092(new class_1293(class_1294.field_5911, 60, 4)); // V (Level 4), 3s
                attacker.method_7353(class_2561.method_43470("§b§l晶化诅咒：防御归零！"), true);
            }
        }

        // 传说：正义之刃 (Justice Blade) - 神圣审判
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_JUSTICE_BLADE)) {
            target.method_6092(new class_1293(class_1294.field_5911, 160, 0)); // 8s
        }

        // 传说：屠龙者 (Dragon Slayer)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_DRAGON_SLAYER)) {
            if (RANDOM.nextFloat() < 0.40f) {
                 // 40% per hit: removes every effect on the attacker whose type returns false from
                 // method_5573.
                 attacker.method_6026().stream()
                    .filter(inst -> !inst.method_5579().method_5573())
                    .toList() // collect to avoid conc mod exception
                    .forEach(inst -> attacker.method_6016(inst.method_5579()));
                 attacker.method_7353(class_2561.method_43470("§6§l屠龙者：净化！"), true);
            }
        }

        // 究极：龙之血脉 (Dragon Blood)
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_DRAGON_BLOOD)) {
             target.method_5639(5);
        }

        // 传说：上古召唤师 (Ancient Caller)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_ANCIENT_CALLER)) {
             target.method_6092(new class_1293(class_1294.field_5909, 40, 9)); // 2s, amplifier 9
        }

        // 传说：海洋霸主 (Sea Sovereign)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SEA_SOVEREIGN)) {
             if (attacker.method_5799()) {
                 // Heals 10% of the raw amount, only while method_5799 is true.
                 attacker.method_6025(amount * 0.1f);
             }
        }

        // 究极：吸血鬼 (Vampire)
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_VAMPIRE)) {
             // Heals amount × LEGEND_VAMPIRE_LIFESTEAL on every hit, with no chance roll.
             attacker.method_6025(amount * ModConfig.LEGEND_VAMPIRE_LIFESTEAL);
        }

        // 究极：诅咒魔导 (Warlock)
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_WARLOCK)) {
             // Two independent rolls at the same chance: one for ANTI_HEAL for 60 ticks, one for a
             // 160-tick amplifier-1 effect picked 50/50 between field_5899 and field_5920.
             if (RANDOM.nextFloat() < ModConfig.LEGEND_WARLOCK_DEBUFF_CHANCE) {
                  target.method_6092(new class_1293(ModEffects.ANTI_HEAL.get(), 60, 0));
             }
             // Random debuff: Poison or Wither (Level 2: index 1)
             if (RANDOM.nextFloat() < ModConfig.LEGEND_WARLOCK_DEBUFF_CHANCE) {
                 class_1291 effect = RANDOM.nextBoolean() ? class_1294.field_5899 : class_1294.field_5920;
                 target.method_6092(new class_1293(effect, 160, 1));
             }
        }

        // 传说：绯色恶魔 (Scarlet Devil)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SCARLET_DEVIL)) {
             // 攻击造成额外10%最大生命值伤害
             float maxHp = attacker.method_6063();
             // Extra hit of 10% of the attacker's own max health, whatever the amount. The source
             // from method_48831 is built without passing the attacker, so the hit is not credited
             // to them.
             float extraDmg = maxHp * 0.10f;
             target.method_5643(attacker.method_48923().method_48831(), extraDmg);
             
             // 吸血效果
             if (attacker instanceof PlayerExtension playerExt) {
                 float currentBonus = playerExt.getPersistentData().method_10583("ScarletDevilHP");
                 // Max health here includes the current bonus, so the base is found by subtracting
                 // it, and the cap is twice that base. E.g. max 60 with bonus 40 gives base 20 and
                 // cap 40, so nothing more is gained and only the timestamp refreshes.
                 float baseMaxHp = attacker.method_6063() - currentBonus;
                 float maxAllowedBonus = baseMaxHp * 2.0f; // 200% Cap
                 
                 if (currentBonus < maxAllowedBonus) {
                     // Gains 10% of the raw amount per hit, e.g. base 20 with bonus 10 and a
                     // 15-damage hit raises it to 11.5.
                     float lifesteal = amount * 0.10f;
                     float newBonus = Math.min(maxAllowedBonus, currentBonus + lifesteal);
                     playerExt.getPersistentData().method_10548("ScarletDevilHP", newBonus);
                     playerExt.getPersistentData().method_10544("ScarletDevilTime", attacker.method_37908().method_8510());
                     TalentAttributeHandler.updateAttributes(attacker);
                 } else {
                     playerExt.getPersistentData().method_10544("ScarletDevilTime", attacker.method_37908().method_8510());
                 }
             }
        }

        if (TalentData.hasTalent(attacker, TalentType.LEGEND_DRAGON_GOD_SOUL)) {
             // AoE 20% damage
             float aoeDmg = amount * 0.20f;
             // 20% of amount plus fire for 3 to every living entity returned for the box grown by
             // 4 around the target; the target is inside that box, so it can take this share as
             // well.
             attacker.method_37908().method_8335(attacker, target.method_5829().method_1014(4.0D)).forEach(e -> {
                 if (e instanceof class_1309 le) {
                     le.method_5639(3);
                     le.method_5643(attacker.method_48923().method_48794(), aoeDmg);
                 }
             });
        }

        // 传说：虚空尊者 (Void God)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_VOID_GOD)) {
             // 2% chance, skipped when the target's type id string contains dragon or wither.
             // Players get method_5768, and any other entity is removed outright with
             // method_31472.
             if (RANDOM.nextFloat() < 0.02f && !target.method_5864().method_5882().contains("dragon") && !target.method_5864().method_5882().contains("wither")) {
                 if (target instanceof class_1657) target.method_5768(); else target.method_31472();
                 attacker.method_7353(class_2561.method_43470("§d§l法则抹除！"), true);
             }
        }

        // 传说：暗影潜行刺客 (Shadow Walker)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SHADOW_WALKER)) {
             // 背刺判定：大致在身后45度内
             float yaw = attacker.method_36454();
             float targetYaw = target.method_36454();
             // Compares raw yaws modulo 360: both facing within 45 degrees of the same way counts
             // as a backstab, e.g. yaw 10 against 350 gives 340, above 315. abs is taken before
             // the modulo, so negative yaws work too.
             float diff = Math.abs(yaw - targetYaw) % 360;
             if (diff < 45 || diff > 315) {
                  // A backstab deals 10% of the target's max health as an extra hit.
                  target.method_5643(attacker.method_48923().method_48831(), target.method_6063() * 0.10f);
                  attacker.method_7353(class_2561.method_43470("§8§l背刺！"), true);
             }
        }

        // 传说：雷神降世 (Thunder God)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_THUNDER_GOD)) {
             if (RANDOM.nextFloat() < 0.05f && attacker.method_37908() instanceof class_3218 serverLevel) {
                 class_1297 lightningBolt = class_1299.field_6112.method_5883(serverLevel);
                 if (lightningBolt != null) {
                     // 5% chance per hit to spawn a field_6112 entity at the target's position; no
                     // owner is set on it.
                     lightningBolt.method_29495(target.method_19538());
                     serverLevel.method_8649(lightningBolt);
                 }
             }
        }

        // 传说：自然之灵 (Nature Spirit)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_NATURE_SPIRIT)) {
             if (RANDOM.nextFloat() < 0.25f) {
                 if (attacker.method_37908() instanceof class_3218 serverLevel) {
                     // 25% chance: half the raw amount again through method_48809, with particles
                     // at the target.
                     float lightningDmg = amount * 0.5f;
                     target.method_5643(attacker.method_48923().method_48809(), lightningDmg);
                     // Visual effect at target
                     serverLevel.method_14199(class_2398.field_29644, 
                        target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 
                        10, 0.5, 0.5, 0.5, 0.1);
                 }
             }
        }

        // 传说：灵魂收割者 (Soul Harvester)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SOUL_HARVESTER)) {
             // Always adds 20% of the raw amount as a separate hit; the soul counter itself only
             // grows on kills in onPlayerKill.
             float soulDmg = amount * 0.20f;
             target.method_5643(attacker.method_48923().method_48831(), soulDmg);
             if (attacker.method_37908() instanceof class_3218 serverLevel) {
                 serverLevel.method_14199(class_2398.field_23114, 
                    target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 
                    5, 0.2, 0.2, 0.2, 0.05);
             }
        }

        // 传说：山岳巨人 (Mountain Giant)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_MOUNTAIN_GIANT) && !mountainGiantSplashing) {
             // 范围溅射伤害
             mountainGiantSplashing = true;
             attacker.method_37908().method_8335(attacker, target.method_5829().method_1014(3.0D)).forEach(e -> {
                 if (e != target && e instanceof class_1309 le) {
                     // Splash for 30% of amount to every other living entity in the 3-block box
                     // around the target. It is sourced from the attacker through method_48819,
                     // which is why mountainGiantSplashing guards against a nested splash.
                     le.method_5643(attacker.method_48923().method_48819(attacker, attacker), amount * 0.3f);
                 }
             });
             mountainGiantSplashing = false;
        }

        // 传说：星辰踩踏者 (Star Crusher)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_STAR_CRUSHER)) {
             // 简单模拟拉怪
             attacker.method_37908().method_8335(target, target.method_5829().method_1014(3.0D)).forEach(e -> {
                 if (e instanceof class_1309 le && le != attacker) {
                     // Pulls nearby living entities other than the attacker 0.3 toward the target,
                     // then adds 20% of amount to the target as a separate hit.
                     class_243 pull = target.method_19538().method_1020(le.method_19538()).method_1029().method_1021(0.3);
                     le.method_18799(le.method_18798().method_1019(pull));
                 }
             });
             target.method_5643(attacker.method_48923().method_48831(), amount * 0.20f);
        }

        // 传说：瘟疫医生 (Plague Doctor)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_PLAGUE_DOCTOR)) {
             // The target gets field_5899 amplifier 1 for 100 ticks; entities within 3 blocks get
             // amplifier 0 for 60.
             target.method_6092(new class_1293(class_1294.field_5899, 100, 1));
             // 范围中毒
             attacker.method_37908().method_8335(target, target.method_5829().method_1014(3.0D)).forEach(e -> {
                 if (e instanceof class_1309 le) {
                     le.method_6092(new class_1293(class_1294.field_5899, 60, 0));
                 }
             });
        }

        // 传说：矿脉之神 (Mine God)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_MINE_GOD)) {
             // A target whose type id contains golem or shulker takes a second hit equal to amount
             // through the attacker-sourced method_48802; mineGodHit stops that hit from doubling
             // again.
             if (!mineGodHit && (target.method_5864().method_5882().contains("golem") || target.method_5864().method_5882().contains("shulker"))) {
                 mineGodHit = true;
                 target.method_5643(attacker.method_48923().method_48802(attacker), amount); // 额外一倍伤害
                 mineGodHit = false;
             }
        }

        // 传说：血脉先祖 (Blood Ancestor)
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_BLOOD_ANCESTOR)) {
             // 转换30%伤害为吸血，可能溢出
             float lifesteal = amount * 0.30f;
             // Lifesteal is 30% of amount, and any part that would go past max health is also
             // added to method_6067, capped at half max health. E.g. max 20, health 18 and amount
             // 10 give lifesteal 3 and overflow 1, so method_6067 grows by 1 (to at most 10)
             // before the heal fills health.
             if (attacker.method_6032() + lifesteal > attacker.method_6063()) {
                 float overflow = attacker.method_6032() + lifesteal - attacker.method_6063();
                 attacker.method_6073(Math.min(attacker.method_6063() * 0.5f, attacker.method_6067() + overflow));
             }
             attacker.method_6025(lifesteal);
        }
    }

    // --- 受伤监听 ---

    public static float modifyIncomingDamage(class_3222 player, class_1282 source, float amount) {
        // Damage reduction pipeline for a hurt player. Each step works on the running value, so
        // reductions multiply, e.g. 10 with ULTIMATE_TANK, WORLD_WALL and FORTRESS_COMMANDER
        // becomes 10 × 0.8 × 0.75 × 0.6 = 3.6. Reflections and heals use the original amount,
        // while the lethal checks use the running value at their position, so earlier reductions
        // can keep a revive from firing.
        float damage = amount;

        // [Yuban 6] 重力打火机：免疫部分伤害类型，以及药水/药云造成的部分伤害
        if (hasYuban6InDisasterSlot(player)) {
            // Yuban6 makes three damage types free, and two more free only when the direct entity
            // is a class_1686 or class_1295, so those two types from any other cause still hurt.
            if (source.method_49708(class_8111.field_42342) 
             || source.method_49708(class_8111.field_42340)
             || source.method_49708(class_8111.field_42343)) {
                return 0.0f;
            }
            if ((source.method_49708(class_8111.field_42349) 
             || source.method_49708(class_8111.field_42329))
             && (source.method_5526() instanceof class_1686 
             || source.method_5526() instanceof class_1295)) {
                return 0.0f;
            }
        }

        // [Yuban 7] 不懂事：承受亡灵生物伤害减半
        if (hasYuban7InLuckSlot(player)) {
            if (source.method_5529() instanceof class_1309 living) {
                if (living.method_6046() == class_1310.field_6289) { // 不死生物
                    damage *= 0.50f;
                }
            }
        }

        // 传说：无畏堡垒(Unyielding Shield)
        if (player.method_6039() && TalentData.hasTalent(player, TalentType.LEGEND_UNYIELDING_SHIELD)) {
            // While method_6039 is true with this talent: reflects 1.5 × amount to a living
            // attacker, heals 2% of max health and takes nothing. Hits with no living attacker
            // fall through to the later steps.
            if (source.method_5529() instanceof class_1309 attacker) {
                attacker.method_5643(player.method_48923().method_48818(player), amount * 1.5f);
                player.method_6025(player.method_6063() * 0.02f);
                return 0.0f;
            }
        }

        // 传说：灵魂掠夺者(Soul Eater)
        if (player.method_6032() - damage <= 0 && TalentData.hasTalent(player, TalentType.LEGEND_SOUL_EATER)) {
             // Soul Eater revive when the running damage would be lethal and a stored revive
             // exists (earned on kills in onPlayerKill, up to 3): one is spent, health is set to
             // 10% of max and the hit is fully negated.
             if (player instanceof PlayerExtension playerExt) {
                 int revives = playerExt.getPersistentData().method_10550("SoulEaterRevives");
                 if (revives > 0) {
                     playerExt.getPersistentData().method_10569("SoulEaterRevives", revives - 1);
                     player.method_6033(player.method_6063() * 0.1f);
                     player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0f, 1.0f);
                     player.method_7353(class_2561.method_43470("§d§l灵魂掠夺者：灵魂替代了死亡！(剩余次数: " + (revives-1) + ")"), true);
                     return 0.0f;
                 }
             }
        }

        // 传说：冰雪女王之怒(Crystal King Anger) - 濒死爆发
        if (player.method_6032() - damage <= 0 && TalentData.hasTalent(player, TalentType.LEGEND_CRYSTAL_KING)) {
             // Crystal King only adds a strength 4.0 explosion at the player on a lethal hit, with
             // the player as its source; it does not reduce damage.
             player.method_37908().method_8437(player, player.method_23317(), player.method_23318(), player.method_23321(), 4.0f, class_1937.class_7867.field_40888);
        }

        // 传说：炎帝降临(Fire Emperor)
        if (TalentData.hasTalent(player, TalentType.LEGEND_FIRE_EMPEROR) && (source.method_49708(class_8111.field_42335) || source.method_49708(class_8111.field_42337) || source.method_49708(class_8111.field_42338))) {
             // Three damage types heal 5% of the raw amount and are fully negated; this returns
             // before every later reduction.
             player.method_6025(amount * 0.05f); // Heal 5% of the damage taken
             return 0.0f; // 免疫此类伤害
        }

        // 究极：重装防御(Ultimate Tank)
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_TANK)) {
             damage *= 0.80f; // -20% Damage
        }

        // 传说：世界之墙(World Wall) - 25%减伤
        if (TalentData.hasTalent(player, TalentType.LEGEND_WORLD_WALL)) {
             damage *= 0.75f;
             // Damage is first cut to 75%, then a 15% roll negates it entirely.
             if (RANDOM.nextFloat() < 0.15f) {
                 return 0.0f; // 模拟闪避/格挡
             }
        }

        // 传说：不动如山 (Fortress Commander)
        if (TalentData.hasTalent(player, TalentType.LEGEND_FORTRESS_COMMANDER)) {
             damage *= 0.60f;
        }

        // --- ROCK Checks ---
        if (hasYuban14InRockSlots(player)) {
            // Yuban14 negates one damage type. Any other hit from a living attacker reflects 25%
            // of the raw amount, and the running damage is left unchanged.
            if (source.method_49708(class_8111.field_42344)) {
                return 0.0f;
            }
            if (source.method_5529() instanceof class_1309 attacker) {
                // 反弹 25% 伤害
                attacker.method_5643(player.method_48923().method_48818(player), amount * 0.25f);
            }
        }

        // 传说：龙王乙太(Dragon Lord Ether)
        if (TalentData.hasTalent(player, TalentType.LEGEND_DRAGON_MASTER)) {
             damage *= 0.85f;
        }

        // [Yuban 1] 经脉传导：受到伤害向饱食度转移
        // 一半伤害（向下取整）由饱食度抵消，最多扣到饱食度为零
        if (hasYuban1InWisdomSlots(player) && damage > 0.0f) {
             // Half the running damage, floored, is paid from food first, limited by current food.
             // E.g. damage 7.5 gives redirect 3; with food 2 only 2 are paid and damage becomes
             // 5.5. Damage under 2 redirects nothing.
             int redirect = (int) Math.floor(damage / 2.0f);
             if (redirect > 0) {
                 int currentFood = player.method_7344().method_7586();
                 int applied = Math.min(redirect, currentFood);
                 if (applied > 0) {
                     player.method_7344().method_7580(currentFood - applied);
                     damage -= applied;
                 }
             }
        }

        // [Yuban 2] 磐静：伤害超过50%生命上限时，超出部分只承受50%
        if (hasYuban2InRockSlots(player) && damage > 0.0f) {
             // The part above half max health is halved, e.g. max 20 and damage 16 gives 10 + 3 =
             // 13.
             float threshold = player.method_6063() * 0.5f;
             if (damage > threshold) {
                  damage = threshold + (damage - threshold) * 0.5f;
             }
        }

        // 传说：不朽之王 (Immortal Lord)
        if (TalentData.hasTalent(player, TalentType.LEGEND_IMMORTAL_LORD)) {
             // Halves damage below 20% health, and reflects 30% of the raw amount to a living
             // attacker unless the source is in tag field_42247.
             if (player.method_6032() / player.method_6063() < 0.20f) {
                  damage *= 0.50f; // 50% 减伤
             }
             if (source.method_5529() instanceof class_1309 attacker) {
                  if (!source.method_48789(class_8103.field_42247)) {
                       attacker.method_5643(player.method_48923().method_48818(player), amount * 0.30f);
                  }
             }
        }

        // 传说：永恒巨像 (Eternal Colossus)
        if (TalentData.hasTalent(player, TalentType.LEGEND_ETERNAL_COLOSSUS)) {
             damage *= 0.80f;
             // ×0.8, then minus 1% of max health, e.g. max 40 and damage 10 gives 8 − 0.4 = 7.6; a
             // small hit can go below 0 here, which the final max(0, …) turns into 0.
             damage -= player.method_6063() * 0.01f;
        }

        // 传说：血魔降世 (Blood Demon)
        if (player.method_6032() - damage <= 0 && TalentData.hasTalent(player, TalentType.LEGEND_BLOOD_DEMON)) {
             if (player instanceof PlayerExtension playerExt) {
                 long lastRevive = playerExt.getPersistentData().method_10537("BloodDemonReviveTime");
                 long now = player.method_37908().method_8510();
                 // Revive at most once per 6000 ticks (300 × 20): health set to 25% of max and the
                 // hit negated.
                 if (now - lastRevive > 300 * 20) {
                     player.method_6033(player.method_6063() * 0.25f);
                     player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0f, 1.5f);
                     playerExt.getPersistentData().method_10544("BloodDemonReviveTime", now);
                     player.method_7353(class_2561.method_43470("§4§l血魔：涅槃重生！"), true);
                     return 0.0f;
                 }
             }
        }

        // Clamped so callers never receive negative damage.
        return Math.max(0.0f, damage);
    }

    /**
     * Every rune slot check follows this shape: read RunePanel (compound type 10) and its Items
     * list of compounds, build a stack from the entry at each slot index with method_7915, and
     * compare its item. Indices past the list size are skipped, so a short or missing panel gives
     * false. Slot groups across the class: 0-1 strong, 2-3 agile, 4 luck, 5-6 wisdom, 7-8 rock, 9
     * disaster.
     */
    private static boolean hasYuban1InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension playerExt) {
            class_2487 data = playerExt.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                // 智慧类在第6,7格 (index 5, 6)
                for (int index = 5; index <= 6; index++) {
                    if (index < list.size()) {
                        class_1799 stack = class_1799.method_7915(list.method_10602(index));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN1.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only slot 9 counts; YUBAN6 anywhere else in the panel has no effect.
     */
    private static boolean hasYuban6InDisasterSlot(class_3222 player) {
        if (player instanceof PlayerExtension playerExt) {
            class_2487 data = playerExt.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                int index = 9;
                if (index < list.size()) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(index));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN6.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks wisdom slots 5 and 6 from an explicit index array; declared public, unlike most
     * sibling checks.
     */
    public static boolean hasYuban8InWisdomSlots(class_3222 player) {
          if (player instanceof PlayerExtension playerExt) {
            class_2487 data = playerExt.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                int[] indices = {5, 6};
                for(int index : indices) {
                    if (index < list.size()) {
                        class_1799 stack = class_1799.method_7915(list.method_10602(index));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN8.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The luck slot is the single index 4. Yuban7 works in both directions: it halves hits from
     * class_1310.field_6289 attackers in modifyIncomingDamage and gives ×1.5 against them in
     * modifyPlayerDamage.
     */
    private static boolean hasYuban7InLuckSlot(class_3222 player) {
        if (player instanceof PlayerExtension playerExt) {
            class_2487 data = playerExt.getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                class_2487 panel = data.method_10562("RunePanel");
                class_2499 list = panel.method_10554("Items", 10);
                int index = 4;
                if (index < list.size()) {
                    class_1799 stack = class_1799.method_7915(list.method_10602(index));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN7.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same single luck slot as hasYuban7InLuckSlot, so Yuban7 and Yuban11 can never both be
     * active.
     */
    private static boolean hasYuban11InLuckSlot(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 幸运类在第5格（index 4）
                if (items.size() > 4) {
                    class_1799 stack = class_1799.method_7915(items.method_10602(4));
                    if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN11.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Rock slots 7 and 8; Yuban2 halves the part of a hit above half max health.
     */
    private static boolean hasYuban2InRockSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 岩石类在第8,9格 (index 7, 8)
                for (int i = 7; i <= 8; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN2.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Agile slots 2 and 3; public, used by onPlayerTick for the Yuban9 contact hit.
     */
    public static boolean hasYuban9InAgileSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 敏捷类在第3,4格 (index 2, 3)
                for (int i = 2; i <= 3; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN9.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Agile slots 2 and 3, for the mount buffs in onPlayerTick.
     */
    private static boolean hasYuban4InAgileSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 敏捷类在第3,4格 (index 2, 3)
                for (int i = 2; i <= 3; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN4.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Agile slots 2 and 3; used by onPlayerTick for the kept effects and by onPlayerHurt for the
     * effect on attackers.
     */
    private static boolean hasYuban17InAgileSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 敏捷类在第3,4格 (index 2, 3)
                for (int i = 2; i <= 3; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN17.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Wisdom slots 5 and 6. The Yuban19 jump bonus in onPlayerTick scans the first 10 slots for
     * YUBAN13 separately, whatever its slot group.
     */
    private static boolean hasYuban13InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 智慧类在第6,7格 (index 5, 6)
                for (int i = 5; i <= 6; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN13.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Wisdom slots 5 and 6, for YUBAN16.
     */
    private static boolean hasYuban16InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 智慧类在第6,7格 (index 5, 6)
                for (int i = 5; i <= 6; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN16.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Wisdom slots 5 and 6, for YUBAN19.
     */
    private static boolean hasYuban19InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 智慧类在第6,7格 (index 5, 6)
                for (int i = 5; i <= 6; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN19.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Wisdom slots 5 and 6, for YUBAN20.
     */
    private static boolean hasYuban20InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 智慧类在第6,7格 (index 5, 6)
                for (int i = 5; i <= 6; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN20.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Wisdom slots 5 and 6, for YUBAN22, the dodge rune in onPlayerHurt.
     */
    private static boolean hasYuban22InWisdomSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 智慧类在第6,7格 (index 5, 6)
                for (int i = 5; i <= 6; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN22.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Counts every non-empty entry of the Items list, not only the first 10, so extra entries past
     * the slot layout also raise the Yuban22 dodge chance; 0 without a panel.
     */
    private static int countFilledRunePanelSlots(class_3222 player) {
        int count = 0;
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 统计所有非空槽位
                for (int i = 0; i < items.size(); i++) {
                    class_1799 stack = class_1799.method_7915(items.method_10602(i));
                    if (!stack.method_7960()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Rock slots 7 and 8; Yuban18 gives the low-health immunity in onPlayerHurt and slows
     * attackers in onPlayerHurtPost.
     */
    private static boolean hasYuban18InRockSlots(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 persistentData = ext.getPersistentData();
            if (persistentData.method_10573("RunePanel", 10)) {
                class_2487 runeTag = persistentData.method_10562("RunePanel");
                class_2499 items = runeTag.method_10554("Items", 10);
                // 岩石类在第8,9格 (index 7, 8)
                for (int i = 7; i <= 8; i++) {
                    if (items.size() > i) {
                        class_1799 stack = class_1799.method_7915(items.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN18.get())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Outgoing damage pipeline for a player's hit, returning the amount to use. Multipliers
     * compound in the order below, e.g. base 10 with Yuban12 (×1.1) and a Ghost Sniper arrow (×2)
     * gives 22. Three cases return early and replace the result: a CurseKingBomb skull gives 7, an
     * ArcaneFireball 30% and an ArcaneIceball 10% of the target's max health. Those skip every
     * later bonus, Yuban21 stacking included.
     */
    public static float modifyPlayerDamage(class_3222 attacker, class_1309 target, float originalDamage,
            class_1282 source) {
        float damage = originalDamage;

        // --- 符文效果 ---

        // 饱食度越高伤害越高
        if (hasYuban3InStrongSlots(attacker)) {
            int foodLevel = attacker.method_7344().method_7586();
            if (foodLevel > 0) {
                // Food scaling: damage × (1 + food × YUBAN3_DAMAGE_PER_FOOD); at 0 food the step
                // is skipped.
                damage *= (1.0F + (foodLevel * ModConfig.YUBAN3_DAMAGE_PER_FOOD));
            }
        }

        // 额外伤害 + 双倍暴击
        if (hasYuban12InStrongSlots(attacker)) {
            damage *= 1.1F; // 额外 10%
            // 3% chance to double after the 10% bonus, i.e. ×2.2 in total on a crit.
            if (RANDOM.nextFloat() < 0.03F) { // 3% 暴击率
                damage *= 2.0F;
                // 暴击粒子特效
                if (attacker.method_37908() instanceof class_3218 serverLevel) {
                    serverLevel.method_14199(class_2398.field_11205,
                            target.method_23317(), target.method_23318() + 0.5, target.method_23321(), 8, 0.2, 0.2, 0.2, 0.05);
                }
            }
        }

        // 煌火效果
        class_1293 inferno = target.method_6112(ModEffects.INFERNO.get());
        if (inferno != null && target.method_5809()) { // 对燃烧中的目标更有效
            // Needs both the INFERNO effect and method_5809 true: 15% at amplifier 0 plus 5% per
            // amplifier, e.g. amplifier 2 gives ×1.25.
            int level = Math.max(0, inferno.method_5578()); // 允许 Lv0
            float bonus = 0.15F + 0.05F * level; // 0->15%, 1->20%
            damage *= (1.0F + bonus);
        }

        // 强火焰
        if (hasYuban8InWisdomSlots(attacker)) {
            // Yuban8 adds INTENSE_FIRE for 100 ticks, raises the fire-tick counter to at least 100
            // and ignites for 5; the damage value is unchanged.
            target.method_6092(new class_1293(ModEffects.INTENSE_FIRE.get(), 100, 0));
            target.method_20803(Math.max(target.method_20802(), 100)); // 5 seconds
            target.method_5639(5); // Ignite directly
        }

        // 诅咒王的特殊攻击
        if (source.method_5526() instanceof class_1687 skullEnt) {
            // Check NBT marker
            if (skullEnt.method_5752().contains("CurseKingBomb")) {
                // Extra eye blindness effect
                target.method_6092(new class_1293(class_1294.field_5920, 100, 0));

                // Explode on impact
                class_1937 level = target.method_37908();
                // Skulls from handleCurseKingBombs detonate on this hit: field_5920 on the target,
                // a strength 1.5 explosion at the skull with the skull's owner as source, the
                // skull removed, and a fixed 7 returned.
                class_1297 owner = skullEnt.method_24921();

                level.method_8437(owner, skullEnt.method_23317(), skullEnt.method_23318(), skullEnt.method_23321(), 1.5F,
                        class_1937.class_7867.field_40888);

                // Remove self (skull)
                skullEnt.method_31472();

                return 7.0F; // 伤害 7
            }
        }

        // 神之眼：距离越远伤害越高
        if (source.method_5526() instanceof class_1665 arrow
                && TalentData.hasTalent(attacker, TalentType.LEGEND_GOD_EYE)) {
            arrow.method_5875(true);
            double distance = attacker.method_5739(target);
            // God Eye arrows gain 0.3 per full 10 blocks of distance up to 3.6, e.g. 35 blocks
            // gives floor(3.5) × 0.3 = 0.9, so ×1.9; the cap is reached at 120 blocks.
            float bonus = (float) (Math.floor(distance / 10.0) * 0.3);
            bonus = Math.min(bonus, 3.6f); // 最多 +360%

            damage *= (1.0f + bonus);
        }

        // 幻影狙击手（箭矢加成）
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_GHOST_SNIPER)
                && source.method_5526() instanceof class_1665) {
            // Any class_1665 hit doubles for a Ghost Sniper, on top of the God Eye multiplier.
            damage *= 2.0f;
        }

        // 影舞者的暴击
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_SHADOW_DANCER)) {
            // A flat 50% chance to double every hit.
            if (RANDOM.nextFloat() < 0.5f) {
                damage *= 2.0f;

                // 暴击粒子特效
                if (attacker.method_37908() instanceof class_3218 serverLevel) {
                    serverLevel.method_14199(class_2398.field_11249,
                            target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);
                }
            }
        }

        // 奥术火球 / 冰球
        if (source.method_5526() instanceof class_1674 fb) {
            if (fb.method_5752().contains("ArcaneFireball")) {
                // 引燃目标并播放粒子
                target.method_5639(5);
                if (attacker.method_37908() instanceof class_3218 serverLevel) {
                    serverLevel.method_14199(class_2398.field_11240,
                            target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 50, 1.0, 1.0, 1.0, 0.1);
                }
                // Returns 30% of the target's max health as the whole damage, so a fireball
                // ignores the attacker's other bonuses.
                return target.method_6063() * 0.3f; // 30% max health
            } else if (fb.method_5752().contains("ArcaneIceball")) {
                target.method_6092(new class_1293(class_1294.field_5909, 200, 1)); // Slowness II
                // 缓慢粒子
                if (attacker.method_37908() instanceof class_3218 serverLevel) {
                    serverLevel.method_14199(class_2398.field_28013,
                            target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 50, 1.0, 1.0, 1.0, 0.1);
                }
                return target.method_6063() * 0.1f; // 10% max health
            }
        }

        // 正义之刃：按护甲值追加伤害
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_JUSTICE_BLADE)) {
            float armor = attacker.method_6096();
            // Adds 20% of the attacker's armor value (method_6096) as flat damage after the
            // multipliers above.
            damage += (armor * 0.20f);
        }

        // 大法师：几率召唤尖牙
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_ARCHMAGE)) {
            // On a roll, spawns a class_1669 entity at the target, owned by the attacker, and
            // deals ULTIMATE_ARCHMAGE_FANG_DAMAGE directly as a separate hit.
            if (RANDOM.nextFloat() < ModConfig.ULTIMATE_ARCHMAGE_FANG_CHANCE) {
                class_1669 fangs = new class_1669(
                        attacker.method_37908(),
                        target.method_23317(), target.method_23318(), target.method_23321(),
                        target.method_36454(), 0, attacker);
                attacker.method_37908().method_8649(fangs);
                target.method_5643(attacker.method_48923().method_48831(), ModConfig.ULTIMATE_ARCHMAGE_FANG_DAMAGE);
            }
        }

        // 攻速叠加
        if (hasYuban21InStrongSlots(attacker) && attacker instanceof PlayerExtension ext) {
            class_2487 tag = ext.getPersistentData();
            long currentTime = attacker.method_37908().method_8510();

            // Each processed hit adds YUBAN21_SPEED_PER_HIT up to YUBAN21_MAX_SPEED and stamps the
            // hit tick; onPlayerTick resets the bonus after YUBAN21_RESET_TICKS without hits.
            float speed = tag.method_10583("Yuban21AttackSpeedBonus");

            // Stack the effect
            float newSpeed = Math.min(ModConfig.YUBAN21_MAX_SPEED, speed + ModConfig.YUBAN21_SPEED_PER_HIT);

            tag.method_10548("Yuban21AttackSpeedBonus", newSpeed);
            tag.method_10544("Yuban21LastHitTime", currentTime);

            TalentAttributeHandler.updateAttributes(attacker);
        }

        // 风暴召唤者：雷雨天增伤
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_STORM_CALLER)) {
            // ×1.5 only while the level's method_8419 is true.
            if (attacker.method_37908().method_8419()) { // isThundering
                damage *= 1.5f;
            }
        }

        // 对不死生物额外伤害
        if (hasYuban7InLuckSlot(attacker)) {
            if (target.method_6046() == class_1310.field_6289) {
                damage *= 1.5f; // Undead bonus
            }
        }

        // 虚空行者
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_VOID_WALKER)) {
            damage *= 1.2f;
        }

        // 矿工：手持镐时增伤
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_MINER)) {
            class_1799 main = attacker.method_6047();
            // Doubles when the main-hand item is a class_1810.
            if (main.method_7909() instanceof class_1810) {
                damage *= 2.0f;
            }
        }

        // 狂战士：按已损失生命比例增伤
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_BERSERKER)) {
            float maxHealth = attacker.method_6063();
            float health = attacker.method_6032();
            float missing = maxHealth - health;
            // Scales with the missing share of health, e.g. max 20 and health 5 gives 0.75, so
            // ×1.75; at full health nothing changes.
            float percent = missing / maxHealth;
            if (percent > 0)
                damage *= (1.0f + percent);
        }

        // 狙击手：投射物距离加成
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_SNIPER) && source.method_48790()) {
            double dist = attacker.method_5739(target);
            // Projectile sources gain 3% per block of distance up to 150%, reached at 50 blocks,
            // e.g. 20 blocks gives ×1.6.
            float bonus = (float) (dist * 0.03f); // 3% per block
            if (bonus > 1.5f)
                bonus = 1.5f; // Cap at 150%
            damage *= (1.0f + bonus);
        }

        // 吸血鬼
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_VAMPIRE)) {
            if (attacker.method_6032() >= attacker.method_6063()) {
                damage *= 1.2f; // +20% if full HP
            }
        }

        // 术士：目标有负面效果时增伤
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_WARLOCK)) {
            long effectCount = target.method_6026().stream()
                    .filter(e -> !e.method_5579().method_5573())
                    .count();
            if (effectCount > 0)
                damage *= 1.15f;
        }

        // 刺客
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_ASSASSIN)) {
            // Backstab bonus
            double angle = attacker.method_5720().method_1026(target.method_5720());
            // A dot product of the two look vectors above 0.4 means both face roughly the same
            // way, within about 66 degrees (acos 0.4), and counts as a backstab.
            if (angle > 0.4) { // Rough estimation for narrow forward angle
                damage *= (1.0f + ModConfig.LEGEND_ASSASSIN_BACKSTAB_DAMAGE);
                attacker.method_37908().method_43128(null, attacker.method_23317(), attacker.method_23318(),
                        attacker.method_23321(), class_3417.field_15016, class_3419.field_15248, 1.0f, 1.0f);
            }
        }

        // 屠龙猎手
        if (TalentData.hasTalent(attacker, TalentType.LEGEND_DRAGON_SLAYER)) {
            // Doubles when the target's method_5822 returns false.
            if (!target.method_5822()) {
                damage *= 2.0f;
            }
        }

        // 风暴领主 (Storm Lord)
        if (source.method_5529() instanceof class_3222 p) {
            if (TalentData.hasTalent(p, TalentType.LEGEND_STORM_LORD)) {
                // Approximate "Near Target" by proximity (6 blocks)
                if (p.method_5858(target) <= 36.0) { // 6 blocks squared
                    // 36 is 6 squared, compared with the squared distance from the source's
                    // attacker to the target.
                    damage *= 1.40f; // +40% total (1.4x)
                }
            }
        }

        // Paladin
        if (TalentData.hasTalent(attacker, TalentType.ULTIMATE_PALADIN)) {
            if (target.method_6046() == class_1310.field_6289)
                damage *= 1.5f;
        }

        // --- Emerald Upgrade Logic (Damage) ---
        if (source.method_5526() instanceof class_1665
                || source.method_5526() instanceof class_1685) {

            // Applies to class_1665 and class_1685 hits. The level is read from the main hand if
            // it is a ranged weapon, otherwise from the off hand; items without NBT count as 0.
            // Level 24 or more also multiplies by 1.1 after the flat add, e.g. level 24 and damage
            // 10 gives (10 + 24) × 1.1 = 37.4.
            class_1799 main = attacker.method_6047();
            class_1799 off = attacker.method_6079();
            int emeraldLevel = 0;

            if (ItemTypeUtils.isRangedWeapon(main)) {
                emeraldLevel = main.method_7985()
                        ? main.method_7969().method_10550("EmeraldUpgradeLevel")
                        : 0;
            } else if (ItemTypeUtils.isRangedWeapon(off)) {
                emeraldLevel = off.method_7985() ? off.method_7969().method_10550("EmeraldUpgradeLevel") : 0;
            }

            if (emeraldLevel > 0) {
                damage += emeraldLevel;

                if (emeraldLevel >= 24) {
                    damage *= 1.1f; // Additional x1.1 at high level
                }
            }
        }

        return damage;
    }

    // --- PLAYER DAMAGE HANDLER (返回 true 表示免疫) ---
    
    public static boolean onPlayerHurt(class_3222 player, class_1282 source, float amount) {
        // 夜魔：闪避 (Ninja Dodge)
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_NINJA)) {
            // onPlayerHurt returns true to make the player immune, and the LIVING_HURT listener
            // then cancels the hit. The checks run in order and the first true wins, so a dodge
            // keeps the revive checks below unused. Ninja: a 20% roll against living attackers
            // teleports the player 1.5 blocks behind the attacker along its look direction.
            if (source.method_5529() instanceof class_1309) {
                // 瞬移逻辑，这里简单实现为免疫并后撤
                if (RANDOM.nextFloat() < 0.2f) { // 20% 几率闪避
                    class_1309 attacker = (class_1309) source.method_5529();
                    class_243 pos = attacker.method_19538().method_1019(attacker.method_5720().method_1021(-1.5));
                    player.method_5859(pos.field_1352, pos.field_1351, pos.field_1350);
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0F, 1.0F);
                    return true;
                }
            }
        }
        
        // 魔龙：龙炎护体 (Dragon Blood)，免疫特定伤害类型
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_DRAGON_BLOOD)) {
            // Three damage types are always negated for ULTIMATE_DRAGON_BLOOD.
            if (source.method_49708(class_8111.field_42335) ||
                source.method_49708(class_8111.field_42337) ||
                source.method_49708(class_8111.field_42338)) {
                return true; // 完全免疫
            }
        }
        
        // 风行者伤害闪避
        if (TalentData.hasTalent(player, TalentType.LEGEND_WIND_WALKER)) {
            // 15% dodge against any source, with no attacker needed.
            if (RANDOM.nextFloat() < 0.15f) return true; // 15% 闪避
        }
        
        // 符文 (Wisdom Slot) - 独立于天赋，概率随符文面板槽位数提升
        if (hasYuban22InWisdomSlots(player)) {
            int slabs = countFilledRunePanelSlots(player);
            // Chance = filled panel slots × YUBAN22_CHANCE_PER_SLAB, e.g. 8 slots at 0.02 gives
            // 16%; a product of 1 or more always succeeds.
            float chance = slabs * ModConfig.YUBAN22_CHANCE_PER_SLAB;
            if (RANDOM.nextFloat() < chance) {
                player.method_7353(class_2561.method_43470("§b§l远视：无视伤害！"), true);
                return true; // 免伤
            }
        }
    // 符文 (Rock Slot) - HP < 10% 时免疫不超过最大生命 10% 的物理伤害
    if (hasYuban18InRockSlots(player)) {
        float maxHp = player.method_6063();
        // Max health is floored at 1 in the ratio, so a max of 0 cannot divide by zero. Below 10%
        // health, hits from the listed physical types that are not also magic-like are negated
        // when amount ≤ 10% of max, e.g. max 40 negates hits of 4 or less.
        float hpRatio = player.method_6032() / Math.max(1.0f, maxHp);
        if (hpRatio < 0.1f) {
            boolean isPhysical = source.method_49708(class_8111.field_42320) ||
                    source.method_49708(class_8111.field_42360) ||
                    source.method_49708(class_8111.field_42321) ||
                    source.method_49708(class_8111.field_42322) ||
                    source.method_49708(class_8111.field_42356) ||
                    source.method_49708(class_8111.field_42346);
            boolean isMagicLike = source.method_49708(class_8111.field_42349) ||
                    source.method_49708(class_8111.field_42329) ||
                    source.method_49708(class_8111.field_42350);
            if (isPhysical && !isMagicLike) {
                if (amount <= maxHp * 0.1f) return true;
            }
        }
    }
        
        // 符文 (Agile Slot) - 概率对攻击者施加效果
    if (hasYuban17InAgileSlots(player)) {
        if (source.method_5529() instanceof class_1309 attacker) {
            // 25% chance to apply field_5902 for 40 ticks to the living attacker; this branch
            // never makes the player immune.
            if (RANDOM.nextFloat() < 0.25f) {
                attacker.method_6092(new class_1293(class_1294.field_5902, 40, 0));
            }
        }
    }

    // 万花筒：镜面反击
        if (!source.method_48789(class_8103.field_42247)) {
            // Skipped for sources in tag field_42247. On a 20% roll against a living attacker,
            // reflects the full raw amount, applies field_5909 and negates the hit.
            if (TalentData.hasTalent(player, TalentType.LEGEND_KALEIDOSCOPE)) {
                if (RANDOM.nextFloat() < 0.2f) {
                    if (source.method_5529() instanceof class_1309) {
                        class_1309 attacker = (class_1309) source.method_5529();
                        attacker.method_5643(player.method_48923().method_48818(player), amount); // 反伤
                        attacker.method_6092(new class_1293(class_1294.field_5909, 40, 1)); // 缓慢
                        if (player.method_37908() instanceof class_3218 sl) {
                            sl.method_14199(class_2398.field_11215, player.method_23317(), player.method_23318() + 1, player.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
                        }
                        player.method_7353(class_2561.method_43470("§d§l万花筒：镜面反击！"), true);
                        return true;
                    }
                }
            }
        }

    // 巫妖王：不死者的帷幕
        if (player.method_6032() - amount <= 0) {
             if (TalentData.hasTalent(player, TalentType.LEGEND_LICH_KING) && player instanceof PlayerExtension) {
                // Lich King revive on a lethal raw amount, at most once per 6000 ticks: health set
                // to 50% of max and the hit negated.
                long now = player.method_37908().method_8510();
                // 简单的冷却检查
                if (now - ((PlayerExtension)player).getPersistentData().method_10537("LichKingReviveTime") > 6000) {
                    player.method_6033(player.method_6063() * 0.5f); // 回血
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14931, class_3419.field_15248, 1.0F, 1.0F);
                    ((PlayerExtension)player).getPersistentData().method_10544("LichKingReviveTime", now);
                    return true; // 免疫致命伤
                }
             }
        }
        
        return false;
    }
    /**
     * Strong slots 0 and 1, for YUBAN3, the food-scaled damage rune.
     */
    private static boolean hasYuban3InStrongSlots(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                // 槽位 0-1: Strong
                for (int i = 0; i <= 1; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN3.get())) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Strong slots 0 and 1, for YUBAN5.
     */
    private static boolean hasYuban5InStrongSlots(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                for (int i = 0; i <= 1; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN5.get())) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Strong slots 0 and 1, for YUBAN12.
     */
    private static boolean hasYuban12InStrongSlots(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                for (int i = 0; i <= 1; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN12.get())) return true;
                    }
                }
            }
        }
        return false;
    }

    // 符文 (Strong Slot)
    private static boolean hasYuban21InStrongSlots(class_3222 player) {
        // Strong slots 0 and 1, for YUBAN21.
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                for (int i = 0; i <= 1; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN21.get())) return true;
                    }
                }
            }
        }
        return false;
    }

        /**
         * Reactions after a player has been hurt; unlike onPlayerHurt it cannot cancel anything.
         * Battle God gains 0.01 per hit up to 0.35 and refreshes its timestamp on every hit, which
         * delays both the decay in onPlayerTick and the reset in onLegendPlayerTick.
         */
        public static void onPlayerHurtPost(class_3222 player, class_1282 source, float amount) {
        // --- Battle God Stacking ---
            if (TalentData.hasTalent(player, TalentType.LEGEND_BATTLE_GOD)) {
                if (player instanceof PlayerExtension) {
                    float current = ((PlayerExtension) player).getPersistentData().method_10583("BattleGodStackBonus");
                    if (current < 0.35f) {
                        ((PlayerExtension) player).getPersistentData().method_10548("BattleGodStackBonus", current + 0.01f);
                        player.method_7353(class_2561.method_43470("§6§l战神叠加：" + (int)((current + 0.01f) * 100) + "%"), true);
                    }
                    // 更新时间，防止重置
                    ((PlayerExtension) player).getPersistentData().method_10544("BattleGodLastHitTime", player.method_37908().method_8510());
                    TalentAttributeHandler.updateAttributes(player); // 更新属性
                }
            }
        // 符文 (Rock Slot) - 使攻击者缓慢
        if (hasYuban18InRockSlots(player)) {
            // Yuban18 applies field_5909 for 200 ticks to a living attacker.
            if (source.method_5529() instanceof class_1309) {
                ((class_1309) source.method_5529()).method_6092(new class_1293(class_1294.field_5909, 200, 0));
            }
        }

         // --- 圣骑士天赋逻辑 ---
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_PALADIN)) {
            // 概率按最大生命比例恢复生命
            if (RANDOM.nextFloat() < ModConfig.LEGEND_PALADIN_HEAL_CHANCE) {
                // Paladin heals max health × LEGEND_PALADIN_HEAL_AMOUNT on a roll.
                float heal = player.method_6063() * ModConfig.LEGEND_PALADIN_HEAL_AMOUNT;
                player.method_6025(heal);
            }
        }
        
        // 符文 (Rock Slot)：雷击攻击者 (含弹射物的发射者)
        if (source.method_5529() != null) {
            // Attacker resolution: the source's method_5529 entity if it is living; otherwise, if
            // it is a class_1676, that projectile's owner when living.
            class_1309 attacker = null;
            if (source.method_5529() instanceof class_1309) {
                attacker = (class_1309) source.method_5529();
            } else if (source.method_5529() instanceof class_1676) {
                 var owner = ((class_1676)source.method_5529()).method_24921();
                 if (owner instanceof class_1309) {
                     attacker = (class_1309)owner;
                 }
            }
            
            if (attacker != null && attacker.method_5805() && hasYuban10InRockSlots(player)) {
                if (player.method_37908() instanceof class_3218 sl) {
                    class_1538 bolt = class_1299.field_6112.method_5883(sl);
                    if (bolt != null) {
                        bolt.method_5814(attacker.method_23317(), attacker.method_23318(), attacker.method_23321());
                        // The bolt is spawned with method_29498(true), and the real damage is
                        // dealt separately as a share of the attacker's max health.
                        bolt.method_29498(true); // Visual only
                        sl.method_8649(bolt);
                    }
                }
                // 造成攻击者生命上限百分比的额外伤害
                float dmg = Math.max(0.0f, attacker.method_6063() * ModConfig.YUBAN10_LIGHTNING_PERCENT);
                if (dmg > 0) {
                     attacker.method_5643(player.method_48923().method_48809(), dmg);
                }
            }
        }
        
        // 通知召唤物
        if (source.method_5529() instanceof class_1309) {
            // Also turns owned summons against the living attacker, as on an attack.
            notifyMinions(player, (class_1309) source.method_5529());
        }
    }

    private static boolean hasYuban10InRockSlots(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                // 槽位 7-8: Rock
                for (int i = 7; i <= 8; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN10.get())) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sets the target of every owned class_1308 summon within 64 blocks to the given entity;
     * called both when the player attacks and when they are hurt. The guard keeps summons from
     * being aimed at their owner or at null.
     */
    public static void notifyMinions(class_3222 player, class_1309 target) {
        // 防止自我仇恨
        if (target == null || target == player) return;
        
        player.method_37908().method_8390(class_1308.class, player.method_5829().method_1014(64), e -> {
            if (e instanceof EntityExtension) {
                return ((EntityExtension)e).getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString());
            }
            return false;
        }).forEach(minion -> minion.method_5980(target));
    }

    /**
     * Rock slots 7 and 8, for YUBAN14.
     */
    private static boolean hasYuban14InRockSlots(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                for (int i = 7; i <= 8; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN14.get())) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Rock slots 7 and 8, for YUBAN15.
     */
    private static boolean hasYuban15InRockSlots(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension) player).getPersistentData();
            if (data.method_10573("RunePanel", 10)) {
                var panel = data.method_10562("RunePanel");
                var list = panel.method_10554("Items", 10);
                for (int i = 7; i <= 8; i++) {
                    if (i < list.size()) {
                        var stack = class_1799.method_7915(list.method_10602(i));
                        if (!stack.method_7960() && stack.method_31574(ModItems.YUBAN15.get())) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 清除玩家的所有天赋相关的持久化数据和附近的召唤物
     */
    public static void clearPersistentTalentData(class_3222 player) {
        // Removes talent stamps, stacks and cooldowns from the player's compound, then discards
        // every owned class_1308 summon within 256 blocks. Keys not listed are kept, e.g.
        // SoulEaterRevives, ElementSovereignCD, VoidAlchemistCD, DimensionTravelerCD,
        // BerserkerImmunityTime, DungeonHeartUsed and the Yuban5, Yuban15 and Yuban21 entries.
        if (player instanceof PlayerExtension) {
            var nbt = ((PlayerExtension) player).getPersistentData();
            nbt.method_10551("StolenStats");
            nbt.method_10551("ScarletDevilHP");
            nbt.method_10551("ScarletDevilTime");
            nbt.method_10551("LastDimTravelTime");
            // 清除所有特定的时间戳记录
            nbt.method_10551("BloodDemonReviveTime");
            nbt.method_10551("LichKingReviveTime");
            nbt.method_10551("VoidWalkerTeleportTime");
            nbt.method_10551("LastMarkedEnemyId");
            nbt.method_10551("SoulEaterBonus");
            nbt.method_10551("SoulEaterTime");
            nbt.method_10551("ValkyrieFlyTime");
            nbt.method_10551("ValkyrieFlyCD");
            nbt.method_10551("ValkyrieInvulTime");
            nbt.method_10551("ValkyrieInvulCD");
            nbt.method_10551("ExploredBiomesList");
            nbt.method_10551("ExploredBiomesCount");
            nbt.method_10551("ExploredChunks");
            nbt.method_10551("ThunderFlashAttackBonus");
            nbt.method_10551("ThunderFlashLastTime");
            nbt.method_10551("BattleGodStackBonus");
            nbt.method_10551("BattleGodLastHitTime");
            nbt.method_10551("AsuraStackBonus");
            nbt.method_10551("AsuraLastAttackTime");
            
            // 清除技能冷却与计数
            nbt.method_10551("ArcaneGodFireCD");
            nbt.method_10551("ArcaneGodIceCD");
            nbt.method_10551("CurseKingBombCD");
            nbt.method_10551("KaleidoscopeCD");
            nbt.method_10551("SoulHarvesterCount");
            nbt.method_10551("LichKingSummonCD");
            nbt.method_10551("AncientCallerCD");
            nbt.method_10551("SpaceMasterTrapCD");
            nbt.method_10551("EarthMasterKnockbackCD");
            nbt.method_10551("DeathGodExecuteCD");
            nbt.method_10551("DragonMasterBreathCD");
            nbt.method_10551("LifeCrafterHealingCD");
            
            // 符文数据清除
            nbt.method_10551("Yuban11LastKill");
            nbt.method_10551("Yuban11DissipateTriggered");
            nbt.method_10551("Yuban11DissipateTime");
            nbt.method_10551("Yuban9RecentSpeedMax");
            nbt.method_10551("Yuban9LastHpDamage");
            nbt.method_10551("Yuban9LastVelDamage");
            // Removing TemplateModMayflyOwned does not revoke flight; onLegendPlayerTick then no
            // longer treats that flight as its own and will not take it away unless it grants
            // flight again.
            nbt.method_10551("TemplateModMayflyOwned");
        }
        
        // 清除所有相关的召唤物
        player.method_37908().method_8390(class_1308.class, player.method_5829().method_1014(256), 
            e -> {
                if (e instanceof EntityExtension) {
                    return ((EntityExtension)e).getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString());
                }
                return false;
            })
            .forEach(class_1297::method_31472);

    }

    // --- SKILL HANDLERS ---
    
    // 元素主宰 (Element Sovereign): 领域全开
    private static void handleElementSovereign(class_3222 player) {
        // 600-tick cooldown with a silent return. Every living entity in the 10-block box is
        // tagged ElementSovereignSuffocation, which onLegendPlayerTick turns into two hits of 1%
        // max health per second until the entity is over 12 blocks away.
        if (player instanceof PlayerExtension) {
            long lastTime = ((PlayerExtension)player).getPersistentData().method_10537("ElementSovereignCD");
            if (player.method_37908().method_8510() - lastTime < 600) return; // 30s CD
            ((PlayerExtension)player).getPersistentData().method_10544("ElementSovereignCD", player.method_37908().method_8510());
            
            // 对周围生物施加点燃与负面效果，并打上标记
            player.method_37908().method_8335(player, player.method_5829().method_1014(10)).forEach(e -> {
                if (e instanceof class_1309) {
                    class_1309 le = (class_1309) e;
                    le.method_5639(10);
                    le.method_6092(new class_1293(class_1294.field_5909, 60, 255, false, false)); // 凝固(缓慢高等级)
                    le.method_6092(new class_1293(class_1294.field_5919, 60, 0, false, false));
                    le.method_5780("ElementSovereignSuffocation"); 
                }
            });
            if (player.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_17909, player.method_23317(), player.method_23318()+1, player.method_23321(), 1, 0, 0, 0, 0);
            }
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15058, class_3419.field_15248, 1.0F, 1.0F);
            player.method_7353(class_2561.method_43470("§6§l元素主宰：领域全开！"), true);
        }
    }

    // 虚空炼金术士 (Void Alchemist): 负向效果拉满
    private static void handleVoidAlchemist(class_3222 player) {
        if (player instanceof PlayerExtension) {
            long lastTime = ((PlayerExtension)player).getPersistentData().method_10537("VoidAlchemistCD");
            // 300-tick cooldown with a silent return.
            if (player.method_37908().method_8510() - lastTime < 300) return; // 15s CD
            ((PlayerExtension)player).getPersistentData().method_10544("VoidAlchemistCD", player.method_37908().method_8510());
            
            // 搜索敌人 (8格)
            player.method_37908().method_8335(player, player.method_5829().method_1014(8)).forEach(e -> {
                if (e instanceof class_1309) {
                    class_1309 le = (class_1309) e;
                    int totalAmplifier = 0;
                    // 遍历并增强
                    List<class_1293> effects = new ArrayList<>(le.method_6026());
                    for (class_1293 effect : effects) {
                        if (!effect.method_5579().method_5573()) { // 是负面效果
                            // The amplifier becomes (amp + 1) × 2 − 1, doubling the level: 0 → 1,
                            // 1 → 3. Damage equals the sum of the new levels, e.g. effects at
                            // amplifiers 0 and 1 deal 2 + 4 = 6. Duration and both flags are
                            // copied.
                            int newAmp = (effect.method_5578() + 1) * 2 - 1; // 增幅
                            le.method_6092(new class_1293(effect.method_5579(), effect.method_5584(), newAmp, effect.method_5591(), effect.method_5581()));
                            totalAmplifier += (newAmp + 1);
                        }
                    }
                    if (totalAmplifier > 0) {
                        le.method_5643(player.method_48923().method_48831(), totalAmplifier);
                    }
                }
            });
            if (player.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_11249, player.method_23317(), player.method_23318()+1, player.method_23321(), 100, 2.0, 1.0, 2.0, 0.1);
            }
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14978, class_3419.field_15248, 1.0F, 0.5F);
            player.method_7353(class_2561.method_43470("§d§l虚空炼金师：负向增幅！"), true);
        }
    }

    // 英灵仆从-女武神 (Valkyrie): 风翼圣光 (CD 60s)
    private static void handleValkyrieFlight(class_3222 player) {
        // 1200-tick cooldown. ValkyrieFlyTime opens the flight window that onLegendPlayerTick
        // checks against TALENT_VALKYRIE_FLIGHT_DURATION.
        if (player instanceof PlayerExtension) {
            long lastTime = ((PlayerExtension)player).getPersistentData().method_10537("ValkyrieFlyCD");
            if (player.method_37908().method_8510() - lastTime < 1200) { // 60s CD
                 long remain = (1200 - (player.method_37908().method_8510() - lastTime)) / 20;
                 player.method_7353(class_2561.method_43470("§e英灵降临冷却中：" + remain + "秒"), true);
                 return;
            }
            ((PlayerExtension)player).getPersistentData().method_10544("ValkyrieFlyCD", player.method_37908().method_8510());
            ((PlayerExtension)player).getPersistentData().method_10544("ValkyrieFlyTime", player.method_37908().method_8510()); // 立即开始飞行
            
            // Both ability fields are set at once, then method_7355 is called, the same order used
            // wherever this class changes them. onLegendPlayerTick later turns them off through
            // TemplateModMayflyOwned once the window ends and health is below full.
            player.method_31549().field_7478 = true;
            player.method_31549().field_7479 = true;
            player.method_7355();
            // 加成由 TalentAttributeHandler 处理
            TalentAttributeHandler.updateAttributes(player);
            player.method_7353(class_2561.method_43470("§e§l女武神：英灵降临！(飞行开启)"), true);
        }
    }

    // 虚空行者：传送
    private static void handleVoidWalkerTeleport(class_3222 player) {
        if (player instanceof PlayerExtension) {
            var data = ((PlayerExtension)player).getPersistentData();
            long now = player.method_37908().method_8510();
            long lastTime = data.method_10537("VoidWalkerTeleportTime");
            
            // 虚空神之境：10s CD (200 ticks), 普通：20s CD (400 ticks)
            long cooldown = TalentData.hasTalent(player, TalentType.LEGEND_VOID_GOD) ? 200 : 400;
            
            // Cooldown is 200 ticks with LEGEND_VOID_GOD and 400 otherwise. The strict > allows
            // use one tick later than the < checks used by other skills.
            if (now - lastTime > cooldown) {
                class_243 look = player.method_5720();
                // The target is 5 blocks along the full look vector from the feet position, pitch
                // included, so looking down moves the player downward.
                class_243 pos = player.method_19538().method_1019(look.method_1021(5.0)); // 距离 5
                player.method_5859(pos.field_1352, pos.field_1351, pos.field_1350);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14890, class_3419.field_15248, 1.0F, 1.0F);
                data.method_10544("VoidWalkerTeleportTime", now);
                player.method_7353(class_2561.method_43470("§5§l虚空行走！"), true);
                
                // 神之境追加3大BUFF
                if (TalentData.hasTalent(player, TalentType.LEGEND_VOID_GOD)) {
                    // Void God adds three 200-tick amplifier-1 effects after each teleport.
                    player.method_6092(new class_1293(class_1294.field_5910, 200, 1));
                    player.method_6092(new class_1293(class_1294.field_5924, 200, 1));
                    player.method_6092(new class_1293(class_1294.field_5904, 200, 1));
                }
            } else {
                long remaining = (cooldown - (now - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§c冷却中: " + remaining + "s"), true);
            }
        }
    }

    /**
     * Warps onto the last entity this player hit. The 400-tick cooldown is written only on
     * success, so a missing target, or one 64 or more blocks away, costs nothing and shows no
     * message.
     */
    private static void handleDimensionTravelerTeleport(class_3222 player) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            long now = player.method_37908().method_8510();
            
            long lastTime = data.method_10537("DimensionTravelerCD");
            if (now - lastTime < 400) { // 20s cooldown
                long remain = (400 - (now - lastTime)) / 20;
                player.method_7353(class_2561.method_43470("§c次元折跃冷却中: " + remain + "s"), true);
                return;
            }

            if (data.method_10545("LastMarkedEnemyId")) {
                int id = data.method_10550("LastMarkedEnemyId");
                // The stored numeric id is resolved in the player's current level each time, and
                // the mark is not cleared after use, so the same target can be reached again after
                // the cooldown.
                class_1297 target = player.method_37908().method_8469(id);
                if (target != null && player.method_5739(target) < 64.0F) {
                    player.method_5859(target.method_23317(), target.method_23318(), target.method_23321());
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                        net.minecraft.class_3417.field_14879, net.minecraft.class_3419.field_15248, 1.0F, 1.0F);
                    
                    data.method_10544("DimensionTravelerCD", now);
                    
                    // Buff: +50% All Stats
                    data.method_10544("LastDimTravelTime", now);
                    TalentAttributeHandler.updateAttributes(player);
                    
                    player.method_7353(class_2561.method_43470("§6§l次元折跃：全属性提升 50%！"), true);
                }
            }
        }
    }

    /**
     * Lethal raw amount with ULTIMATE_BERSERKER, at most once per 6000 ticks: health set to 25% of
     * max, field_5911 and field_5901 at amplifier 1 for 6000 ticks, and true so the hit is
     * cancelled. Only reached when onPlayerHurt returned false.
     */
    public static boolean checkBerserkerImmunity(class_3222 player, class_1282 source, float amount) {
        if (!TalentData.hasTalent(player, TalentType.ULTIMATE_BERSERKER)) return false;
        // Only triggers on a hit that would be lethal

        if (player.method_6032() - amount <= 0) {
            if (player instanceof PlayerExtension ext) {
                class_2487 data = ext.getPersistentData();
                long now = player.method_37908().method_8510();
                long lastTime = data.method_10537("BerserkerImmunityTime");
                if (now - lastTime > 6000) { // 300s
                    player.method_6033(player.method_6063() * 0.25F);
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            net.minecraft.class_3417.field_14931, net.minecraft.class_3419.field_15248, 1.0F, 1.0F);
                    player.method_6092(new class_1293(class_1294.field_5911, 6000, 1));
                    player.method_6092(new class_1293(class_1294.field_5901, 6000, 1));
                    data.method_10544("BerserkerImmunityTime", now);
                    return true;
                }
            }
        }
        return false;
    }

    public static void onPlayerKill(class_3222 player, class_1309 killed) {
        // Summon cap: 4 for ULTIMATE_NECROMANCER, replaced by TALENT_SUMMON_LIMIT when
        // LEGEND_LICH_KING or LEGEND_LEGION_GOD is held.
        int limit = 0;
        if (TalentData.hasTalent(player, TalentType.ULTIMATE_NECROMANCER)) limit = 4;
        if (TalentData.hasTalent(player, TalentType.LEGEND_LICH_KING) || TalentData.hasTalent(player, TalentType.LEGEND_LEGION_GOD)) {
            limit = com.example.template.config.ModConfig.TALENT_SUMMON_LIMIT;
        }

        // Yuban 11 logic: Reset kill timer if equipped in Luck Slot
        if (hasYuban11InLuckSlot(player)) {
            if (player instanceof com.example.template.extension.PlayerExtension ext) {
                // Any kill refreshes Yuban11LastKill, which restarts the dissipation window in
                // onPlayerTick.
                ext.getPersistentData().method_10544("Yuban11LastKill", player.method_37908().method_8510());
            }
        }

        // Summon minions
        if (limit > 0) {
            // Count current summons nearby owned by this player
            List<class_1642> summons = player.method_37908().method_18023(class_1299.field_6051, player.method_5829().method_1014(64.0), 
                e -> e instanceof com.example.template.extension.EntityExtension ext && ext.getPersistentData().method_10558("OwnerUUID").equals(player.method_5667().toString()));
            
            // Only class_1642 summons of type field_6051 owned by this player within 64 blocks
            // count toward the cap. One is added per kill while below it, at the victim's
            // position.
            if (summons.size() < limit) {
                class_1642 minion = class_1299.field_6051.method_5883(player.method_37908());
                if (minion != null) {
                    minion.method_5814(killed.method_23317(), killed.method_23318(), killed.method_23321());
                    if (minion instanceof com.example.template.extension.EntityExtension ext) ext.getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                    minion.method_5665(class_2561.method_43470("§7" + player.method_5477().getString() + " 的仆从 §7(召唤物)"));
                    if (TalentData.hasTalent(player, TalentType.LEGEND_LICH_KING)) {
                        class_1324 healthAttr = minion.method_5996(class_5134.field_23716);
                        if (healthAttr != null) {
                            // With Lich King, the minion's base max health becomes half the
                            // victim's max and it is healed to full, e.g. a 40-health victim gives
                            // 20.
                            healthAttr.method_6192(killed.method_6063() * 0.5);
                            minion.method_6033(minion.method_6063());
                        }
                    }
                    player.method_37908().method_8649(minion);
                }
            }
        }

        // Void Reaper: short invulnerability and speed on kill
        if (TalentData.hasTalent(player, TalentType.LEGEND_VOID_REAPER)) {
            // On every kill: field_5907 amplifier 4 and field_5904 amplifier 2, both for 40 ticks.
            player.method_6092(new class_1293(class_1294.field_5907, 40, 4)); // Resistance V
            player.method_6092(new class_1293(class_1294.field_5904, 40, 2));
            player.method_7353(class_2561.method_43470("§d§l虚空回响：无敌！"), true);
        }
        
        // Shadow Sovereign: 20% Absorb Soul (Summon shadow soldier)
        if (TalentData.hasTalent(player, TalentType.LEGEND_SHADOW_SOVEREIGN) && RANDOM.nextFloat() < 0.20f) {
            // 20% chance for an extra class_1642 minion that ignores the cap; it does count toward
            // the cap on later kills.
            class_1642 shadow = class_1299.field_6051.method_5883(player.method_37908());
            if (shadow != null) {
                shadow.method_5814(killed.method_23317(), killed.method_23318(), killed.method_23321());
                if (shadow instanceof com.example.template.extension.EntityExtension ext) ext.getPersistentData().method_10582("OwnerUUID", player.method_5667().toString());
                shadow.method_5665(class_2561.method_43470("§8影子士兵 §7(召唤物)"));
                player.method_37908().method_8649(shadow);
                player.method_7353(class_2561.method_43470("§8§l影子提取成功"), true);
            }
        }

        // Soul Harvester: Accumulate 1 kill tally
        if (TalentData.hasTalent(player, TalentType.LEGEND_SOUL_HARVESTER)) {
            if (player instanceof com.example.template.extension.PlayerExtension ext) {
                int current = ext.getPersistentData().method_10550("SoulHarvesterCount");
                // Souls cap at 10; a kill at the cap changes nothing and shows no message.
                if (current < 10) {
                    ext.getPersistentData().method_10569("SoulHarvesterCount", current + 1);
                    player.method_7353(class_2561.method_43470("§b§l灵魂收割：" + (current + 1) + "/10"), true);
                    TalentAttributeHandler.updateAttributes(player);
                }
            }
        }

        // Soul Eater: Increase Revives count
        if (TalentData.hasTalent(player, TalentType.LEGEND_SOUL_EATER)) {
            if (player instanceof com.example.template.extension.PlayerExtension ext) {
                int revives = ext.getPersistentData().method_10550("SoulEaterRevives");
                // Revives cap at 3.
                if (revives < 3) {
                    ext.getPersistentData().method_10569("SoulEaterRevives", revives + 1);
                    player.method_7353(class_2561.method_43470("§d§l灵魂掠夺者：复活次数 +1 (当前: " + (revives+1) + ")"), true);
                }
            }
        }

        // Yuban 5 logic: 击杀 3 个生物获得 1 层力量 (Amplifier)
        if (hasYuban5InStrongSlots(player)) {
            if (player instanceof com.example.template.extension.PlayerExtension ext) {
                long now = player.method_37908().method_8510();
                int counter = ext.getPersistentData().method_10550("Yuban5KillCounter");
                counter++;

                // Every third kill adds a level and the counter keeps the remainder, e.g. counter
                // 2 before a kill becomes 3, adds one level and goes back to 0.
                int add = counter / 3;
                counter = counter % 3;

                int level = ext.getPersistentData().method_10550("Yuban5Level");
                if (add > 0) level += add;

                // clamp by player's health percentage (one level per 1% health)
                float ratio = player.method_6032() / player.method_6063();
                int maxLevel = (int) Math.max(0, Math.floor(ratio * 100.0));
                // The health cap here is applied only when above 0; at under 1% health the next
                // onPlayerTick resets level and counter to 0 instead.
                if (maxLevel > 0 && level > maxLevel) level = maxLevel;

                ext.getPersistentData().method_10569("Yuban5KillCounter", counter);
                ext.getPersistentData().method_10569("Yuban5Level", level);
                ext.getPersistentData().method_10544("Yuban5LastKill", now);

                // Apply/refresh strength effect with amplifier (level - 1)
                int amp = Math.max(0, level - 1);
                // 120-tick field_5910 at amplifier level − 1; onPlayerTick refreshes it every tick
                // afterwards.
                player.method_6092(new class_1293(class_1294.field_5910, 120, amp, false, false));
            }
        }
    }

    /**
     * Legend talent and dungeon upkeep for server players implementing PlayerExtension: flight
     * grant and revoke, stack resets, damage from skill tags, and the dungeon timer, resurrection
     * and affixes.
     */
    private static void onLegendPlayerTick(class_1657 player) {
        if (player instanceof class_3222 serverPlayer && serverPlayer instanceof com.example.template.extension.PlayerExtension ext) {
            // Valkyrie (Flight)
            long now = serverPlayer.method_37908().method_8510();
            
            // Check if we should have flight
            boolean shouldFly = false;
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_VALKYRIE)) {
                long flyTime = ext.getPersistentData().method_10537("ValkyrieFlyTime");
                // Flight is wanted during the TALENT_VALKYRIE_FLIGHT_DURATION window after
                // ValkyrieFlyTime, or whenever the player is at full health, so a Valkyrie keeps
                // flight for as long as health stays full.
                if (now - flyTime < com.example.template.config.ModConfig.TALENT_VALKYRIE_FLIGHT_DURATION) {
                    shouldFly = true;
                } else if (serverPlayer.method_6032() >= serverPlayer.method_6063()) {
                    shouldFly = true;
                }
            }

            // Night Stalker (Invisibility)
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_NIGHT_STALKER)) {
                serverPlayer.method_6092(new class_1293(class_1294.field_5905, 40, 0, false, false));
            }

            // Apply/Remove flight ability
            if (shouldFly) {
                if (serverPlayer instanceof com.example.template.extension.PlayerExtension ext2) {
                    if (!serverPlayer.method_31549().field_7478) {
                        serverPlayer.method_31549().field_7478 = true;
                        serverPlayer.method_7355();
                    }
                    // TemplateModMayflyOwned marks flight as granted by this code; it is set
                    // whenever flight is wanted, even if flight was already on.
                    ext2.getPersistentData().method_10556("TemplateModMayflyOwned", true);
                }
            } else {
                // Only remove flight if it was granted here
                if (!serverPlayer.method_7337() && !serverPlayer.method_7325()) {
                    // Players in creative or spectator mode are never stripped of flight; others
                    // lose it only if this code marked it as owned.
                    if (serverPlayer instanceof com.example.template.extension.PlayerExtension ext2) {
                        boolean owned = ext2.getPersistentData().method_10577("TemplateModMayflyOwned");
                        if (owned && serverPlayer.method_31549().field_7478) {
                            serverPlayer.method_31549().field_7478 = false;
                            serverPlayer.method_31549().field_7479 = false;
                            serverPlayer.method_7355();
                        }
                        ext2.getPersistentData().method_10556("TemplateModMayflyOwned", false);
                    }
                }
            }

            // Clear invulnerability outside creative and spectator mode
            if (!serverPlayer.method_7337() && !serverPlayer.method_7325() && serverPlayer.method_31549().field_7480) {
                // This applies to every server player with PlayerExtension, whether or not they
                // hold any talent.
                serverPlayer.method_31549().field_7480 = false;
                serverPlayer.method_7355();
            }

            // Ghost Sniper (Sneak Invis)
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_GHOST_SNIPER) && serverPlayer.method_18276()) {
                // Ghost Sniper: a 10-tick field_5905 refreshed every tick while method_18276 is
                // true, so it ends shortly after that stops.
                serverPlayer.method_6092(new class_1293(class_1294.field_5905, 10, 0, false, false));
            }

            // World Explorer
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_WORLD_EXPLORER)) {
                // The biome id comes from the registry key of the biome at the player's block, or
                // unknown when there is none.
                String currentBiome = serverPlayer.method_37908().method_23753(serverPlayer.method_24515()).method_40230()
                    .map(key -> key.method_29177().toString()).orElse("unknown");
                
                String exploredBiomes = ext.getPersistentData().method_10558("ExploredBiomesList");
                // ExploredBiomesList is a comma-separated string; membership is a split plus
                // contains, and the count is the number of entries after appending, e.g. a,b plus
                // c gives a,b,c and count 3.
                if (!Arrays.asList(exploredBiomes.split(",")).contains(currentBiome)) {
                    String newList = exploredBiomes + (exploredBiomes.isEmpty() ? "" : ",") + currentBiome;
                    ext.getPersistentData().method_10582("ExploredBiomesList", newList);
                    int count = newList.split(",").length;
                    ext.getPersistentData().method_10569("ExploredBiomesCount", count);
                    TalentAttributeHandler.updateAttributes(serverPlayer);
                    serverPlayer.method_7353(class_2561.method_43470("§a§l世界探索家：发现新群系 " + currentBiome + " (总计: " + count + ")"), true);
                }
            }

            // Item-based skill periodic logic (Suffocation, Trapped)
            if (now % 20 == 0) {
                // Once per second, living entities in the box grown by 12 around this player take
                // damage from skill tags. The tags are dropped beyond 12 blocks (144 squared) for
                // ElementSovereignSuffocation and 8 blocks (64 squared) for SpaceMasterTrapped.
                // Any player's tick can do this, so two players near one tagged entity both hit
                // it.
                serverPlayer.method_37908().method_18467(class_1309.class, serverPlayer.method_5829().method_1014(12.0)).forEach(le -> {
                    if (le.method_5752().contains("ElementSovereignSuffocation")) {
                        float dmg = le.method_6063() * 0.01f;
                        le.method_5643(serverPlayer.method_48923().method_48831(), dmg);
                        le.method_5643(serverPlayer.method_48923().method_48794(), dmg);
                        if (serverPlayer.method_5858(le) > 144) le.method_5738("ElementSovereignSuffocation");
                    }
                    if (le.method_5752().contains("SpaceMasterTrapped")) {
                        le.method_5643(serverPlayer.method_48923().method_48831(), le.method_6063() * 0.05f); // 5% max health every 20 ticks (1s)
                        if (serverPlayer.method_5858(le) > 64) le.method_5738("SpaceMasterTrapped");
                    }
                });
            }

            // Thunder Flash (Reset Buff after 60s)
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_THUNDER_FLASH)) {
                long lastTime = ext.getPersistentData().method_10537("ThunderFlashLastTime");
                float current = ext.getPersistentData().method_10583("ThunderFlashAttackBonus");
                // The Thunder Flash bonus is cleared after 1200 ticks without a proc.
                if (current > 0 && now - lastTime > 1200) {
                    ext.getPersistentData().method_10548("ThunderFlashAttackBonus", 0.0F);
                    TalentAttributeHandler.updateAttributes(serverPlayer);
                    serverPlayer.method_7353(class_2561.method_43470("§7瞬狱影杀：攻击加成已失效"), true);
                }
            }

            // Battle God (Reset Buff after 180s)
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_BATTLE_GOD)) {
                long lastTime = ext.getPersistentData().method_10537("BattleGodLastHitTime");
                float current = ext.getPersistentData().method_10583("BattleGodStackBonus");
                // Battle God full reset after 3600 ticks without being hit.
                if (current > 0 && now - lastTime > 3600) {
                    ext.getPersistentData().method_10548("BattleGodStackBonus", 0.0F);
                    TalentAttributeHandler.updateAttributes(serverPlayer);
                    serverPlayer.method_7353(class_2561.method_43470("§7战神：属性加成已恢复"), true);
                }
            }

            // Asura (Reset Buff after 120s)
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_ASURA)) {
                long lastTime = ext.getPersistentData().method_10537("AsuraLastAttackTime");
                float current = ext.getPersistentData().method_10583("AsuraStackBonus");
                // Asura reset after 2400 ticks without attacking.
                if (current > 0 && now - lastTime > 2400) {
                    ext.getPersistentData().method_10548("AsuraStackBonus", 0.0F);
                    TalentAttributeHandler.updateAttributes(serverPlayer);
                    serverPlayer.method_7353(class_2561.method_43470("§7阿修罗：属性加成已恢复"), true);
                }
            }

            // Blood Demon (Refresh attributes every second)
            if (TalentData.hasTalent(serverPlayer, TalentType.LEGEND_BLOOD_DEMON)) {
                // Blood Demon only asks for an attribute recompute once per second; nothing is
                // written here.
                if (now % 20 == 0) {
                    TalentAttributeHandler.updateAttributes(serverPlayer);
                }
            }
            
            // Dungeon Time Limit & Restoration & Affixes
            if (serverPlayer.method_37908().method_27983().equals(com.example.template.CommonClass.DUNGEON_LEVEL_KEY)) {
                if (serverPlayer instanceof com.example.template.extension.PlayerExtension pext) {
                    class_2487 pdata = pext.getPersistentData();
                    long entryTime = pdata.method_10537("DungeonEntryTime");
                    // DungeonEntryTime 0 or absent means the player has just arrived; the else
                    // branch stamps the current tick, so the limit counts from the first tick seen
                    // in the dungeon.
                    if (entryTime > 0) {
                        long elapsed = now - entryTime;
                        // 54000 ticks is 45 minutes at 20 ticks per second; ENDURANCE adds 18000
                        // (15 minutes).
                        long totalLimit = 54000L; // 45 mins
                        
                        // Check for ENDURANCE affix to add 15 mins
                        class_2499 affixList = pdata.method_10554("ActiveDungeonAffixes", 8);
                        boolean hasEndurance = false;
                        for(int i=0; i<affixList.size(); i++) {
                            if(affixList.method_10608(i).equals("ENDURANCE")) {
                                hasEndurance = true;
                                break;
                            }
                        }
                        if (hasEndurance) {
                            totalLimit += 18000L; // + 15 mins
                        }

                        // At or past the limit returnFromDungeon is called and a message is shown.
                        if (elapsed >= totalLimit) {
                            com.example.template.CommonClass.returnFromDungeon(serverPlayer);
                            serverPlayer.method_7353(class_2561.method_43470("§c副本挑战时间已到！强制退出。"), true);
                        } else if (now % 20 == 0) {
                            // Countdown shown once per second in the last 300 seconds as mm:ss,
                            // e.g. 125 seconds left shows 02:05.
                            long remainingSeconds = (totalLimit - elapsed) / 20;
                            if (remainingSeconds <= 300) {
                                long mins = remainingSeconds / 60;
                                long secs = remainingSeconds % 60;
                                String timeStr = String.format("§e副本即将关闭: §c%02d:%02d", mins, secs);
                                serverPlayer.method_7353(class_2561.method_43470(timeStr), true);
                            }
                        }
                    } else {
                        pdata.method_10544("DungeonEntryTime", now);
                    }

                    // Respawn Restoration Logic
                    if (pdata.method_10545("ResTime")) {
                        long resTime = pdata.method_10537("ResTime");
                        // Once the tick reaches ResTime the player is moved to the stored death
                        // position with 10% of max health, and the four keys are removed so it
                        // happens once per recorded death. PLAYER_CLONE carries these keys to the
                        // respawned player.
                        if (now >= resTime) {
                            double rx = pdata.method_10574("ResX");
                            double ry = pdata.method_10574("ResY");
                            double rz = pdata.method_10574("ResZ");
                            serverPlayer.method_5859(rx, ry, rz);
                            serverPlayer.method_6033(serverPlayer.method_6063() * 0.1f);
                            serverPlayer.method_7353(class_2561.method_43470("§a§l回魂词缀生效：你已复活！"), true);
                            serverPlayer.method_37908().method_43128(null, rx, ry, rz, net.minecraft.class_3417.field_14931, net.minecraft.class_3419.field_15248, 1.0F, 1.0F);
                            
                            pdata.method_10551("ResTime");
                            pdata.method_10551("ResX");
                            pdata.method_10551("ResY");
                            pdata.method_10551("ResZ");
                        }
                    }

                    // Affix Periodic Effects
                    if (pdata.method_10545("ActiveDungeonAffixes")) {
                        class_2499 affixList = pdata.method_10554("ActiveDungeonAffixes", 8);
                        for (int i = 0; i < affixList.size(); i++) {
                            String affixName = affixList.method_10608(i);
                            // Affixes are applied every tick in list order; those with a modulo
                            // act only on matching global ticks.
                            if (affixName.equals("HEALING_FOUNTAIN")) {
                                serverPlayer.method_6092(new class_1293(class_1294.field_5924, 40, 0, false, false));
                            } else if (affixName.equals("HEAVY")) {
                                serverPlayer.method_6092(new class_1293(class_1294.field_5909, 40, 0, false, false));
                            } else if (affixName.equals("DARK_VISION")) {
                                if (now % 600 == 0) // Every 30s, refresh for 5s (100 ticks)
                                    serverPlayer.method_6092(new class_1293(class_1294.field_5919, 100, 0, false, false));
                            } else if (affixName.equals("FULL_MEAL")) {
                                if (now % 300 == 0) // Every 15s, restore food and saturation
                                    serverPlayer.method_7344().method_7585(1, 0.5f);
                            } else if (affixName.equals("GLUTTONY")) {
                                // GLUTTONY adds 0.2 exhaustion every 10 ticks, only while food is
                                // above 0.
                                if (now % 10 == 0 && serverPlayer.method_7344().method_7586() > 0) {
                                    serverPlayer.method_7344().method_7583(0.2f); // Add 0.2 exhaustion every 0.5s
                                }
                            } else if (affixName.equals("CORRUPTED")) {
                                // Halve the amplifier of beneficial effects by re-applying them at a lower level
                                List<class_1293> effects = new ArrayList<>(serverPlayer.method_6026());
                                for (class_1293 effect : effects) {
                                    if (effect.method_5579().method_5573()) {
                                        int oldAmp = effect.method_5578();
                                        // Halves the level, rounding up: amplifier 3 (level 4) →
                                        // 1, 2 → 1, 1 → 0, and 0 stays 0. Since this runs every
                                        // tick, any beneficial effect sinks to amplifier 0 within
                                        // a few ticks, e.g. 3 → 1 → 0.
                                        int newAmp = (int) Math.ceil((oldAmp + 1) / 2.0) - 1;
                                        if (newAmp < oldAmp) {
                                            class_1293 newEffect = new class_1293(effect.method_5579(), effect.method_5584(), newAmp, effect.method_5591(), effect.method_5581(), effect.method_5592());
                                            // The old effect is removed before the weaker copy is
                                            // added; duration and flags are carried over
                                            // unchanged.
                                            serverPlayer.method_6016(effect.method_5579());
                                            serverPlayer.method_6092(newEffect);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Once per second per server level, handles the dragon-breath and healing clouds made by the
     * sneak skills.
     */
    private static void onLegendWorldTick(class_3218 level) {
        // The search box is 1,000,000 blocks on each axis around the origin, covering the level,
        // filtered to clouds carrying either skill tag.
        if (level.method_8510() % 20 == 0) { // Every second
            // Simple area effects

            List<class_1295> clouds = level.method_8390(class_1295.class, class_238.method_30048(new class_243(0,0,0), 1000000, 1000000, 1000000), 
                c -> c.method_5752().contains("DragonBreathSkill") || c.method_5752().contains("LifeHealingSkill"));
            clouds.forEach(cloud -> {
                float radius = cloud.method_5599();
                // Affected entities are those in the cloud's bounding box grown by its current
                // radius.
                List<class_1309> entities = level.method_18467(class_1309.class, cloud.method_5829().method_1014(radius));
                if (cloud.method_5752().contains("DragonBreathSkill")) {
                    entities.forEach(le -> {
                        // Dragon breath deals a flat 3 per second to everyone inside except the
                        // cloud's owner from method_5601.
                        if (le != cloud.method_5601()) le.method_5643(level.method_48963().method_48833(), 3.0f);
                    });
                } else if (cloud.method_5752().contains("LifeHealingSkill")) {
                    entities.forEach(le -> {
                        // Entities in group class_1310.field_6289 lose, and everyone else gains,
                        // 1% of max health, at least 1, e.g. max 20 gives 1 and max 300 gives 3.
                        if (le.method_6046() == class_1310.field_6289) {
                            float dmg = le.method_6063() * 0.01f;
                            le.method_5643(level.method_48963().method_48831(), Math.max(1.0f, dmg));
                        } else {
                            float heal = le.method_6063() * 0.01f;
                            le.method_6025(Math.max(1.0f, heal));
                        }
                    });
                }
            });
        }
    }

}
