/*
 * Drives the /puyu team commands end to end: run sends host lines (join, "as NAME /puyu ...",
 * give, use, tick) and returns their output, which each test searches for the messages players
 * received, prefixed by their name. Stored state is checked through saved, so assertions see the
 * team as it is persisted and not only as chat. Each test uses its own name prefix and ends with
 * quit, so one test's players and teams stay apart from another's.
 */
package com.example.template;

import static com.example.template.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.template.team.TeamManager;
import host.Host;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import org.junit.jupiter.api.Test;

class TeamTest {
    /** The team as the overworld's saved data writes it, or null. */
    static class_2487 saved(String team) {
        TeamManager teams = (TeamManager) Host.server().overworld().method_17983().all().get("puyu_teams");
        // method_75 fills a new compound from the manager, and its "Teams" list is read with
        // element type 10, the NBT compound id, which is why each entry can be cast to class_2487
        // and matched on "Name".
        for (class_2520 t : teams.method_75(new class_2487()).method_10554("Teams", 10))
            if (((class_2487) t).method_10558("Name").equals(team)) return (class_2487) t;
        return null;
    }

    static void quit(String... names) {
        // Each player first leaves its team through the command, and then the host's leave line is
        // run for the same name.
        for (String n : names) run("as " + n + " /puyu team leave", "leave " + n);
    }

    @Test
    void teamsAreMadeJoinedLedAndLeftInTheOverworldsSavedData() {
        run("join TmAda", "join TmBen", "join TmCyd");
        assertTrue(run("as TmAda /puyu team create Otters").contains("TmAda: §a成功创建队伍: Otters"));
        assertTrue(run("as TmAda /puyu team invite TmBen").contains("TmBen: §e玩家 TmAda 邀请你加入队伍: §bOtters"));
        // TmBen enters by invite then accept and TmCyd by joining directly, so both routes are
        // covered.
        assertTrue(run("as TmBen /puyu team accept Otters").contains("TmBen: §a你已加入队伍: Otters"));
        assertTrue(run("as TmCyd /puyu team join Otters").contains("TmCyd: §a成功加入队伍: Otters"));
        String list = run("as TmAda /puyu team list Otters");
        assertTrue(list.contains("§e[队长] TmAda") && list.contains("§7[成员] TmBen") && list.contains("§7[成员] TmCyd"), list);
        assertTrue(run("as TmAda /puyu team kick TmCyd").contains("TmCyd: §c你已被移出队伍。"));
        assertTrue(run("as TmAda /puyu team leader TmBen").contains("TmBen: §e你已成为队伍 §bOtters §e的队长！"));
        assertEquals(player("TmBen").method_5667(), saved("Otters").method_25926("Leader"));
        // Members is read with element type 8, the NBT string id; the 2 entries are TmAda and
        // TmBen, because TmCyd was kicked.
        assertEquals(2, saved("Otters").method_10554("Members", 8).size());
        run("as TmBen /puyu team leave");
        // When the leader TmBen leaves, the lead passes to TmAda, the only member left.
        assertEquals(player("TmAda").method_5667(), saved("Otters").method_25926("Leader"), "the last member leads");
        run("as TmAda /puyu team leave");
        // TmAda's leave empties Otters, so saved finds no entry and returns null.
        assertNull(saved("Otters"), "an empty team is gone");
        quit("TmAda", "TmBen", "TmCyd");
    }

    @Test
    void teamCommandsRefuseWhatTheRulesForbid() {
        // TeLed leads Crows with TeMem as a member, while TeOut stays outside any team; each
        // following line tries one forbidden action and expects its refusal text.
        run("join TeLed", "join TeMem", "join TeOut", "as TeLed /puyu team create Crows", "as TeMem /puyu team join Crows");
        // Creating fails for a player already in a team and, on the next line, for the name Crows,
        // which is taken.
        assertTrue(run("as TeLed /puyu team create Other").contains("§c创建队伍失败"));
        assertTrue(run("as TeOut /puyu team create Crows").contains("§c创建队伍失败"));
        assertTrue(run("as TeOut /puyu team join Nowhere").contains("§c加入队伍失败"));
        assertTrue(run("as TeOut /puyu team invite TeLed").contains("TeOut: §c你不在任何队伍中。"));
        assertTrue(run("as TeOut /puyu team accept Crows").contains("§c你没有来自该队伍的邀请。"));
        assertTrue(run("as TeMem /puyu team kick TeLed").contains("§c只有队长可以踢出成员。"));
        assertTrue(run("as TeLed /puyu team kick TeOut").contains("§c该玩家不在你的队伍中。"));
        assertTrue(run("as TeMem /puyu team leader TeMem").contains("§c只有队长可以转让职务。"));
        assertTrue(run("as TeLed /puyu team leader TeOut").contains("§c该玩家不在你的队伍中。"));
        assertTrue(run("as TeOut /puyu team list Nowhere").contains("§c未找到该名称的队伍。"));
        assertTrue(run("as TeMem /puyu team battle").contains("§c只有队长可以发起战斗。"));
        assertTrue(run("as TeOut /puyu team battle accept").contains("TeOut: §c你不在任何队伍中。"));
        // None of the refused commands changed the saved leader.
        assertEquals(player("TeLed").method_5667(), saved("Crows").method_25926("Leader"));
        quit("TeLed", "TeMem", "TeOut");
    }

    @Test
    void aTeamOutlivesTheServersStopAndANewStart() {
        run("join TsAda", "join TsBen", "as TsAda /puyu team create Badgers", "as TsBen /puyu team join Badgers");
        // After the restart the players must join again, and the team is expected to come back
        // from what was saved.
        Host.stop();
        Host.start();
        String list = run("join TsAda", "join TsBen", "as TsAda /puyu team list Badgers");
        assertTrue(list.contains("§e[队长] TsAda") && list.contains("§7[成员] TsBen"), list);
        run("as TsAda /puyu team leader TsBen");
        // The lead change is checked across a second restart, so it must be kept too, not only the
        // team's creation.
        Host.stop();
        Host.start();
        list = run("join TsAda", "join TsBen", "as TsAda /puyu team list Badgers");
        assertTrue(list.contains("§e[队长] TsBen") && list.contains("§7[成员] TsAda"), list);
        quit("TsAda", "TsBen");
    }

    /**
     * Item text for the host's give line: one puyu:dungeon_stone whose NBT sets DungeonLevel 2,
     * later read back as the member's DungeonTier.
     */
    static final String STONE = "puyu:dungeon_stone 1 main {DungeonType:\"333\",DungeonTypeFixed:1b,DungeonLevel:2}";

    static boolean inDungeon(String name) { return player(name).method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY); }

    @Test
    void theLeadersDungeonStoneTakesTheMembersWhoAcceptedTheBattle() {
        run("tick", "join TbLea", "join TbMem", "join TbIdle", "as TbLea /puyu team create Wolves",
                "as TbMem /puyu team join Wolves", "as TbIdle /puyu team join Wolves");
        // The call reaches every member; TbIdle's line shows that members who never accept are
        // told as well.
        assertTrue(run("as TbLea /puyu team battle").contains("TbIdle: §7使用 /puyu team battle accept 加入战斗。"));
        assertTrue(run("as TbMem /puyu team battle accept").contains("TbLea: §a成员 TbMem 已接受战斗邀请。"));
        String used = run("give TbLea " + STONE, "use TbLea");
        assertTrue(used.contains("TbMem [actionbar]: §e队长开启了副本挑战！"), used);
        // 310 ticks passes the 15-second countdown (300 ticks at 20 per second) that a solo use
        // announces.
        run("tick 310");
        assertTrue(inDungeon("TbLea") && inDungeon("TbMem"));
        assertFalse(inDungeon("TbIdle"));
        // Equal positions are taken to mean both players share one dungeon instance.
        assertEquals(player("TbLea").method_19538(), player("TbMem").method_19538(), "both in one copy of the dungeon");
        assertEquals(2, data("TbMem").method_10550("DungeonTier"));
        quit("TbLea", "TbMem", "TbIdle");
    }

    @Test
    void aBattleCallExpiresAfterAMinuteAndBindsTheMembersWhoAccepted() {
        run("tick", "join TxLea", "join TxMem", "as TxLea /puyu team create Hares", "as TxMem /puyu team join Hares");
        assertTrue(run("as TxMem /puyu team battle accept").contains("§c战斗邀请已过期或尚未发起。"), "no call yet");
        run("as TxLea /puyu team battle", "as TxMem /puyu team battle accept");
        String own = run("give TxMem " + STONE, "use TxMem");
        assertTrue(own.contains("§c你已接受战斗邀请，无法使用自己的副本石。"), own);
        assertEquals(1, player("TxMem").method_6047().method_7947(), "the stone is kept");
        // 1201 ticks is one past 1200, which is 60 seconds at 20 ticks per second, so this fresh
        // call has lapsed when TxMem tries to accept it.
        run("as TxLea /puyu team battle", "tick 1201");
        assertTrue(run("as TxMem /puyu team battle accept").contains("§c战斗邀请已过期或尚未发起。"), "expired");
        String alone = run("give TxLea " + STONE, "use TxLea");
        // With no live call the leader goes alone: the 15-second notice appears and no line names
        // TxMem.
        assertTrue(alone.contains("TxLea [actionbar]: §e15秒后进入副本") && !alone.contains("TxMem"), alone);
        run("tick 310");
        assertTrue(inDungeon("TxLea"));
        assertFalse(inDungeon("TxMem"));
        quit("TxLea", "TxMem");
    }
}
