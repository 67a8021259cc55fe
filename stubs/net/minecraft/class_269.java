// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

// scoreboard.Scoreboard: objectives and their scores by holder name, teams and which team each holder is in
public class class_269 {
    protected final Map<String, class_266> objectives = new LinkedHashMap<>();
    /** objective name -> holder name -> score */
    protected final Map<String, Map<String, Integer>> scores = new LinkedHashMap<>();
    protected final Map<String, class_268> teams = new LinkedHashMap<>();
    protected final Map<String, class_268> teamsByHolder = new LinkedHashMap<>();

    public class_268 method_1164(java.lang.String a0) { return teamsByHolder.get(a0); } // getScoreHolderTeam

    public class_266 method_1168(java.lang.String a0, class_274 a1, class_2561 a2, class_274.class_275 a3, boolean a4, class_9022 a5) { // addObjective
        if (objectives.containsKey(a0)) throw new IllegalArgumentException("An objective with the name '" + a0 + "' already exists!");
        class_266 objective = new class_266(this, a0, a1, a2, a3);
        objectives.put(a0, objective);
        scores.put(a0, new LinkedHashMap<>());
        onChanged();
        return objective;
    }

    public class_266 method_1170(java.lang.String a0) { return objectives.get(a0); } // getNullableObjective

    public Collection<class_266> getObjectives() { return objectives.values(); }

    public void removeObjective(class_266 objective) {
        objectives.remove(objective.getName());
        scores.remove(objective.getName());
        onChanged();
    }

    /** The score of this holder in this objective, created at 0 when missing; reads and writes go to the scoreboard. */
    public class_9014 method_1180(class_9015 a0, class_266 a1) { return getOrCreateScore(a0.method_5820(), a1); } // getOrCreateScore

    public class_9014 getOrCreateScore(String holder, class_266 objective) {
        Map<String, Integer> byHolder = scores.computeIfAbsent(objective.getName(), k -> new LinkedHashMap<>());
        byHolder.putIfAbsent(holder, 0);
        return new class_9014() {
            @Override public int method_55409() { return byHolder.getOrDefault(holder, 0); }
            @Override public void method_55410(int value) { byHolder.put(holder, value); onChanged(); }
        };
    }

    /** The score of this holder in this objective, or null when it has none. */
    public Integer getScore(String holder, class_266 objective) {
        Map<String, Integer> byHolder = scores.get(objective.getName());
        return byHolder == null ? null : byHolder.get(holder);
    }

    public void removeScore(String holder, class_266 objective) {
        Map<String, Integer> byHolder = scores.get(objective.getName());
        if (byHolder != null && byHolder.remove(holder) != null) onChanged();
    }

    public java.util.Collection<String> method_1196() { return new java.util.ArrayList<>(teams.keySet()); } // getTeamNames

    public Collection<class_268> getTeams() { return teams.values(); }

    public class_268 getTeam(String name) { return teams.get(name); }

    public class_268 addTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        class_268 team = new class_268(this, name);
        teams.put(name, team);
        onChanged();
        return team;
    }

    public void removeTeam(class_268 team) {
        teams.remove(team.method_1197());
        for (String holder : team.getPlayerList()) teamsByHolder.remove(holder);
        team.getPlayerList().clear();
        onChanged();
    }

    /** Puts the holder in the team, leaving its former team; false when it was already in this one. */
    public boolean addScoreHolderToTeam(String holder, class_268 team) {
        class_268 old = teamsByHolder.get(holder);
        if (old == team) return false;
        if (old != null) old.getPlayerList().remove(holder);
        teamsByHolder.put(holder, team);
        team.getPlayerList().add(holder);
        onChanged();
        return true;
    }

    /** Takes the holder out of its team; false when it was in none. */
    public boolean clearTeam(String holder) {
        class_268 old = teamsByHolder.remove(holder);
        if (old == null) return false;
        old.getPlayerList().remove(holder);
        onChanged();
        return true;
    }

    /** Called after every change (the server's scoreboard marks itself for saving). */
    protected void onChanged() {}
}
