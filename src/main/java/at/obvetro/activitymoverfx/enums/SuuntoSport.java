package at.obvetro.activitymoverfx.enums;

import at.obvetro.activitymoverfx.models.jaxb.GarminMapping;
import at.obvetro.activitymoverfx.models.jaxb.IMapping;
import at.obvetro.activitymoverfx.models.jaxb.PolarMapping;

/**
 * The Movescount sports. The id is the activity id a Move carries.
 */
public enum SuuntoSport {
    NOT_SPECIFIED_SPORT(1),
    MULTISPORT(2),
    RUNNING(3),
    CYCLING(4),
    MOUNTAIN_BIKING(5),
    SWIMMING(6),
    SKATING(8),
    AEROBICS(9),
    YOGA_PILATES(10),
    TREKKING(11),
    WALKING(12),
    SAILING(13),
    KAYAKING(14),
    ROWING(15),
    CLIMBING(16),
    INDOOR_CYCLING(17),
    CIRCUIT_TRAINING(18),
    TRIATHLON(19),
    ALPINE_SKIING(20),
    SNOWBOARDING(21),
    CROSSCOUNTRY_SKIING(22),
    WEIGHT_TRAINING(23),
    SOCCER(25),
    TENNIS(33),
    SCUBA_DIVING(51),
    CROSSTRAINER(64),
    GOLF(66),
    INDOOR_ROWING(71),
    MOUNTAINEERING(74),
    ORIENTEERING(75),
    TRAIL_RUNNING(82),
    OPENWATER_SWIMMING(83),
    NORDIC_WALKING(84),
    SNOWSHOEING(85);

    private final int id;

    SuuntoSport(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Looks the source's sport up in that source's mapping, whose values are constant names.
     * An unmapped sport, or a mapping that can't be read, gives NOT_SPECIFIED_SPORT.
     */
    public static SuuntoSport getSuuntoSport(Source source, String sport) {
        try {
            IMapping mapping = source == Source.POLAR ? PolarMapping.getInstance() : GarminMapping.getInstance();
            String name = mapping.getSportTypeMap().get(sport);
            return name == null ? NOT_SPECIFIED_SPORT : valueOf(name);
        } catch (Exception e) {
            return NOT_SPECIFIED_SPORT;
        }
    }
}
