/*
 * Keeps a registry of named player teams and pending team invites, plus each team's battle-invite
 * state. Every team mutation goes through the manager, which updates both the name-to-team map and
 * the player-to-team index together and then calls method_80. Only team name, leader, members and
 * the battle-started flag go through method_75 and load. Pending invites, invite ticks and
 * accepted members live only in memory, and load rebuilds the player index from each team's saved
 * members.
 */
package com.example.template.team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;

public class TeamManager extends class_18 {
    private static final String DATA_NAME = "puyu_teams";

    private final Map<String, Team> teams = new HashMap<>();
    /**
     * Reverse index from player to team name, which lets createTeam and joinTeam enforce the rule
     * that a player belongs to at most one team.
     */
    private final Map<UUID, String> playerToTeam = new HashMap<>();
    /**
     * Invites are keyed by target player and hold team names, so repeated invites from the same
     * team collapse into one entry.
     */
    private final Map<UUID, Set<String>> pendingInvites = new HashMap<>();


    /**
     * Looks up the instance under DATA_NAME, passing load and the no-argument constructor as the
     * two ways to obtain it.
     */
    public static TeamManager get(class_3218 level) {
        return level.method_8503().method_3847(class_1937.field_25179)
                .method_17983().method_17924(
                        TeamManager::load,
                        TeamManager::new,
                        DATA_NAME
                );
    }

    public Team createTeam(String name, UUID leader) {
        // Returns null when the name is taken or the leader already has a team, leaving all state
        // unchanged.
        if (teams.containsKey(name) || playerToTeam.containsKey(leader)) return null;
        Team team = new Team(name, leader);
        teams.put(name, team);
        playerToTeam.put(leader, name);
        method_80();
        return team;
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Team getPlayerTeam(UUID player) {
        String name = playerToTeam.get(player);
        return name != null ? teams.get(name) : null;
    }

    public boolean joinTeam(String teamName, UUID player) {
        Team team = teams.get(teamName);
        // Only checks that the team exists and that the player is not already in a team.
        if (team == null || playerToTeam.containsKey(player)) return false;
        team.addMember(player);
        playerToTeam.put(player, teamName);
        method_80();
        return true;
    }

    public void leaveTeam(UUID player) {
        // The index entry is removed first, so a player without a team returns without calling
        // method_80.
        String teamName = playerToTeam.remove(player);
        if (teamName != null) {
            Team team = teams.get(teamName);
            if (team != null) {
                team.removeMember(player);
                if (team.getMembers().isEmpty()) {
                    teams.remove(teamName);
                } else if (team.getLeader().equals(player)) {
                    // Copies the live member set into a list so a member can be picked by index.
                    List<UUID> members = new ArrayList<>(team.getMembers());
                    team.setLeader(members.get(new Random().nextInt(members.size())));
                }
            }
            method_80();
        }
    }

    public void invitePlayer(UUID inviter, UUID target) {
        Team team = getPlayerTeam(inviter);
        // Does nothing when the inviter has no team.
        if (team == null) return;
        pendingInvites.computeIfAbsent(target, k -> new HashSet<>()).add(team.getName());
    }

    public boolean hasInvite(UUID player, String teamName) {
        Set<String> invites = pendingInvites.get(player);
        return invites != null && invites.contains(teamName);
    }

    public void removeInvite(UUID player, String teamName) {
        Set<String> invites = pendingInvites.get(player);
        if (invites != null) {
            invites.remove(teamName);
            if (invites.isEmpty()) {
                // Drops emptied sets so the map only holds players with at least one invite.
                pendingInvites.remove(player);
            }
        }
    }

    public static TeamManager load(class_2487 nbt) {
        TeamManager manager = new TeamManager();
        class_2499 list = nbt.method_10554("Teams", 10);
        for (int i = 0; i < list.size(); i++) {
            Team team = Team.fromNbt(list.method_10602(i));
            manager.teams.put(team.getName(), team);
            for (UUID uuid : team.getMembers()) {
                // Rebuilds the reverse index from saved members. If two teams list the same
                // player, the team read later wins.
                manager.playerToTeam.put(uuid, team.getName());
            }
        }
        return manager;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2499 list = new class_2499();
        for (Team team : teams.values()) {
            list.add(team.toNbt());
        }
        nbt.method_10566("Teams", list);
        return nbt;
    }

    /**
     * Holds the membership and battle-invite state of one team. Only the fields written in toNbt
     * survive a save and load.
     */
    public static class Team {
        private final String name;
        private UUID leader;
        private final Set<UUID> members = new HashSet<>();
        private long battleInviteTime = 0; // 最後に送られたバトル招待の tick
        private final Set<UUID> acceptedMembers = new HashSet<>();
        private boolean battleStarted = false; // バトルを開始済みかどうか

        public Team(String name, UUID leader) {
            this.name = name;
            this.leader = leader;
            // A new team always starts with its leader as a member.
            this.members.add(leader);
        }

        public String getName() {
            return name;
        }

        public UUID getLeader() {
            return leader;
        }

        public void setLeader(UUID leader) {
            this.leader = leader;
        }

        public Set<UUID> getMembers() {
            // Returns the live set, so callers changing it bypass the manager's player index.
            return members;
        }

        public void addMember(UUID uuid) {
            members.add(uuid);
        }

        public void removeMember(UUID uuid) {
            members.remove(uuid);
            // Also drops the player from the accepted set, so a departed member cannot still count
            // as having accepted a battle.
            acceptedMembers.remove(uuid);
        }

        // ==== バトル招待管理 ====

        public void startBattleInvite(long currentTick) {
            this.battleInviteTime = currentTick;
            this.acceptedMembers.clear();
            this.acceptedMembers.add(leader); // 招待者自身は Accept 済
            this.battleStarted = false; // 再招待時はバトル状態をリセット
        }

        public boolean isInviteValid(long currentTick) {
            // A time of 0 means no invite, so an invite started at tick 0 is never valid. Started
            // at 5000, it stays valid through tick 6200 and expires at 6201.
            return battleInviteTime > 0 && (currentTick - battleInviteTime) <= 1200; // 60秒以内
        }

        public void acceptBattle(UUID uuid) {
            acceptedMembers.add(uuid);
        }

        public Set<UUID> getAcceptedMembers() {
            return acceptedMembers;
        }

        public boolean isBattleStarted() {
            return battleStarted;
        }

        public void setBattleStarted(boolean started) {
            this.battleStarted = started;
        }

        public void resetBattle() {
            this.battleInviteTime = 0;
            this.acceptedMembers.clear();
            this.battleStarted = false;
        }

        // ==== NBT 変換 ====

        public class_2487 toNbt() {
            class_2487 nbt = new class_2487();
            nbt.method_10582("Name", name);
            nbt.method_25927("Leader", leader);
            class_2499 list = new class_2499();
            for (UUID uuid : members) {
                list.add(class_2519.method_23256(uuid.toString()));
            }
            nbt.method_10566("Members", list);
            nbt.method_10556("BattleStarted", battleStarted);
            return nbt;
        }

        public static Team fromNbt(class_2487 nbt) {
            Team team = new Team(nbt.method_10558("Name"), nbt.method_25926("Leader"));
            class_2499 list = nbt.method_10554("Members", 8);
            // Clears the leader that the constructor added, so only the saved member list decides
            // membership.
            team.members.clear();
            for (int i = 0; i < list.size(); i++) {
                // A malformed string makes UUID.fromString throw, which aborts the whole load.
                team.members.add(UUID.fromString(list.method_10608(i)));
            }
            team.battleStarted = nbt.method_10577("BattleStarted");
            return team;
        }
    }
}
