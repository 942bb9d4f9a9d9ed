package com.example.template.talent;

import com.example.template.CommonClass;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.TickEvent;
import java.util.Random;

public class TalentEventHandler {
	private static final Random RANDOM = new Random();

	public static void init() {
		// --- 地牢词缀：DIVINE ---
		EntityEvent.LIVING_HURT.register((entity, source, amount) -> {
			if(source.method_5529() instanceof net.minecraft.class_3222 player) {
				if(player.method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY)) {
					// DIVINE：对此类目标额外造成30%伤害
					if(entity.method_6046() == net.minecraft.class_1310.field_6289) {
						if(player instanceof com.example.template.extension.PlayerExtension ext) {
							var pdata = ext.getPersistentData();
							if(pdata.method_10545("ActiveDungeonAffixes")) {
								var affixList = pdata.method_10554("ActiveDungeonAffixes", 8); // 8 = String tag
								boolean hasDivine = false;
								for(int i=0; i<affixList.size(); i++) {
									if(affixList.method_10608(i).equals("DIVINE")) {
										hasDivine = true;
										break;
									}
								}
								
								if(hasDivine) {
									// 使用30%额外独立伤害
									entity.method_5643(source, amount * 0.3f);
								}
							}
						}
					}
				}
			}
			return EventResult.pass();
		});
		
		// --- "痛苦" 词缀效果：玩家受伤时有概率获得负面效果 ---
		EntityEvent.LIVING_HURT.register((entity, source, amount) -> {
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
									if(!pdata.method_10577("DungeonHeartUsed")) {
										pdata.method_10556("DungeonHeartUsed", true);
										player.method_6033(1.0f); // 生命设为1点（半颗心）
										player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5924, 100, 1));
										player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 60, 4));
										
										player.method_7353(net.minecraft.class_2561.method_43470("§c§l心脏词缀生效：免疫本次致死伤害！"), true);
										player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), net.minecraft.class_3417.field_14931, net.minecraft.class_3419.field_15248, 1.0f, 1.0f);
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
			net.minecraft.class_1297 attacker = source.method_5529();
			if(attacker instanceof net.minecraft.class_3222 player && entity instanceof com.example.template.extension.EntityExtension targetExt) {
				String ownerUUID = targetExt.getPersistentData().method_10558("OwnerUUID");
				if(ownerUUID != null && ownerUUID.equals(player.method_5667().toString())) {
					// 攻击自家召唤物
					return EventResult.interruptFalse();
				}
			}
			return EventResult.pass();
		});

		// 服务端世界 tick
		TickEvent.SERVER_LEVEL_POST.register(level -> _lambda$init$6(level));

		// 玩家 tick
		TickEvent.PLAYER_POST.register(player -> _lambda$init$9(player));

		// --- "复苏" 词缀效果：记录玩家死亡位置与复活时间 ---
		EntityEvent.LIVING_DEATH.register((entity, source) -> {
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
			if(entity instanceof com.example.template.extension.EntityExtension ext) {
				if(ext.getPersistentData().method_10545("OwnerUUID")) {
					String ownerUuid = ext.getPersistentData().method_10558("OwnerUUID");
					net.minecraft.class_3222 owner = entity.method_37908().method_8503().method_3760().method_14602(java.util.UUID.fromString(ownerUuid));
					if(owner != null && TalentData.hasTalent(owner, TalentType.LEGEND_LEGION_GOD)) {
						entity.method_37908().method_8437(entity, entity.method_23317(), entity.method_23318(), entity.method_23321(), 2.0f, net.minecraft.class_1937.class_7867.field_40888);
					}
				}
			}
			return EventResult.pass();
		});

		// ---- 方块破坏 ----
		BlockEvent.BREAK.register((level, pos, state, player, xp) -> {
			TalentEventHandler.onBlockBreak(player, state, pos);
			return EventResult.pass();
		});

		// ---- 实体生成：玩家射出的箭矢 ----
		EntityEvent.ADD.register((entity, level) -> {
			if(entity instanceof net.minecraft.class_1665 arrow) {
				net.minecraft.class_1297 shooter = arrow.method_24921();
				if(shooter instanceof net.minecraft.class_3222 player) {
					// 投射物速度加成
					float speedBonus = TalentData.getTalentValue(player, TalentType.PROJECTILE_SPEED);
					if(speedBonus > 0) {
						double multiplier = 1.0 + speedBonus;
						arrow.method_18799(arrow.method_18798().method_1021(multiplier));
					}
					// LEGEND_GOD_EYE：箭矢发光
					if(TalentData.hasTalent(player, TalentType.LEGEND_GOD_EYE)) {
						arrow.method_5875(true);
					}
				}
			}
			return EventResult.pass();
		});

		// ---- 交互事件 ----
		// Architectury 左键方块交互
		dev.architectury.event.events.common.InteractionEvent.LEFT_CLICK_BLOCK.register((player, hand, pos, face) -> {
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

	private static void onPlayerLeftClick(net.minecraft.class_3222 player) {
		// 左键检查
		if(TalentData.hasTalent(player, TalentType.LEGEND_VALKYRIE) && player.method_5715()) {
			handleValkyrieInvul(player);
		}
	}

	private static void handleValkyrieInvul(net.minecraft.class_3222 player) {
		if(player instanceof com.example.template.extension.PlayerExtension ext) {
			long lastTime = ext.getPersistentData().method_10537("ValkyrieInvulCD");
			if(player.method_37908().method_8510() - lastTime < 600) return; // 30s

			ext.getPersistentData().method_10544("ValkyrieInvulCD", player.method_37908().method_8510());
			ext.getPersistentData().method_10544("ValkyrieInvulTime", player.method_37908().method_8510());
			player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 60, 4, false, false));
			TalentAttributeHandler.updateAttributes(player);
			player.method_7353(net.minecraft.class_2561.method_43470("§e§l女武神：无畏姿态！(攻击已封印)"), true);
			java.util.Timer t = new java.util.Timer();
			t.schedule(new java.util.TimerTask() {
				@Override public void run() {
					player.method_5682().execute(() -> TalentAttributeHandler.updateAttributes(player));
				}
			}, 3000L);
		}
	}
	
	public static void handleArcaneGodFire(net.minecraft.class_3222 player) {
		if(player instanceof com.example.template.extension.PlayerExtension ext) {
			long lastTime = ext.getPersistentData().method_10537("ArcaneGodFireCD");
			if(player.method_37908().method_8510() - lastTime < 1200) { // 60s = 1200 ticks
				long remain = (1200 - (player.method_37908().method_8510() - lastTime)) / 20;
				player.method_7353(net.minecraft.class_2561.method_43470("§c烈焰爆发冷却中：" + remain + "秒"), true);
				return;
			}
			
			ext.getPersistentData().method_10544("ArcaneGodFireCD", player.method_37908().method_8510());
			// 发射火球
			net.minecraft.class_243 look = player.method_5720();
			net.minecraft.class_1674 fireball = new net.minecraft.class_1674(player.method_37908(), player, look.field_1352, look.field_1351, look.field_1350, 0);
			fireball.method_5814(player.method_23317() + look.field_1352, player.method_23320() + look.field_1351, player.method_23321() + look.field_1350);
			fireball.method_5780("ArcaneFireball"); // 打上标签
			player.method_37908().method_8649(fireball);
			player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), net.minecraft.class_3417.field_15231, net.minecraft.class_3419.field_15248, 1.0f, 1.0f);
			player.method_7353(net.minecraft.class_2561.method_43470("§c§l奥术至尊：灭世火球！"), true);
		}
	}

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

}
