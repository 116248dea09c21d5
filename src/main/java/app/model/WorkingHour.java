package app.model;

/**
 * One day of an item's weekly schedule. ShopItem fills seven of these from the day_N keys, the
 * my-list forms edit them and send them back with the same keys.
 */
public class WorkingHour {

    // 0..6, the position of the day_N key it came from; indexes R.array.working_hour_days
    public int day;
    // the day_N flag (1 = open on that day); the one name for this flag everywhere
    public boolean enabled;
    // -1 means not set yet
    public int startHour = -1;
    public int startMinute = -1;
    public int endHour = -1;
    public int endMinute = -1;

    public WorkingHour() {
    }
}
