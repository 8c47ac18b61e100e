package net.beltaza.spawn;

/**
 * One kind of area the plugin offers: spawns or AFK areas. Both are built
 * from the same pieces, a {@link SpawnBook} of points, a menu, a set of
 * commands, with only the names differing,
 * so the machinery is written once and parameterised by this.
 */
enum AreaKind {

    /**
     * Arguments follow the constructor order: id, YAML section, menu file, the go, list, set and
     * delete command names, use permission, default-area key, label key.
     */
    SPAWN("spawn", "spawns", "menu-spawns.yml",
            "spawn", "spawns", "setspawn", "delspawn",
            "skspawn.use", "areas.default-spawn", "labels.spawn"),

    AFK("afk", "afk-areas", "menu-afk.yml",
            "afk", "afks", "setafk", "delafk",
            "skspawn.afk", "areas.default-afk", "labels.afk");

    /** Stable lowercase id. */
    private final String id;
    /** YAML section that holds the points. */
    private final String section;
    /** Menu file name. */
    private final String menuFile;

    /**
     * Command names as ofCommand compares them: exact and case sensitive.
     */
    private final String goCommand;
    private final String listCommand;
    private final String setCommand;
    private final String deleteCommand;

    /** Permission that lets a player use the area at all. */
    private final String usePermission;
    /** config key for the default area's name. */
    private final String defaultKey;
    /** config key for the player-facing noun. */
    private final String labelKey;

    AreaKind(String id, String section, String menuFile,
                    String goCommand, String listCommand, String setCommand, String deleteCommand,
                    String usePermission, String defaultKey, String labelKey) {
        this.id = id;
        this.section = section;
        this.menuFile = menuFile;
        this.goCommand = goCommand;
        this.listCommand = listCommand;
        this.setCommand = setCommand;
        this.deleteCommand = deleteCommand;
        this.usePermission = usePermission;
        this.defaultKey = defaultKey;
        this.labelKey = labelKey;
    }


    String id() {
        return id;
    }

    String section() {
        return section;
    }

    String menuFile() {
        return menuFile;
    }

    String goCommand() {
        return goCommand;
    }

    String listCommand() {
        return listCommand;
    }

    String setCommand() {
        return setCommand;
    }

    String deleteCommand() {
        return deleteCommand;
    }

    String usePermission() {
        return usePermission;
    }

    String defaultKey() {
        return defaultKey;
    }

    String labelKey() {
        return labelKey;
    }

    /**
     * The area a {@code /spawn} or {@code /afk} style command belongs to,
     * or {@code null} if the command is not one of ours.
     */
    static AreaKind ofCommand(String command) {
        // The first match in declaration order wins, so a command name must belong to one kind
        // only. A name shared by both kinds would always resolve to SPAWN. The command must not be
        // null.
        for (AreaKind kind : values()) {
            if (command.equals(kind.goCommand)
                    || command.equals(kind.listCommand)
                    || command.equals(kind.setCommand)
                    || command.equals(kind.deleteCommand)) {
                return kind;
            }
        }
        // Null tells the caller that the command belongs to no area kind.
        return null;
    }
}
