package jalvitia.messierobjects.models;

/**
 * One catalogue entry as a list row; the row shows only the designation and the name
 */
public class MessierObjects {

    /**
     * Both are fixed at construction. A row's text changes only by building a new object.
     */
    private final String messier, name;

    public MessierObjects(int id, String messier, String name, String ngc, String type, String constellation,
                          String distance, String apparentMagnitude, String apparentSize, String rightAscension,
                          String declination, String source) {
        this.messier = messier;
        this.name = name;
    }

    public String getMessier() {
        return messier;
    }

    public String getName() {
        return name;
    }
}
