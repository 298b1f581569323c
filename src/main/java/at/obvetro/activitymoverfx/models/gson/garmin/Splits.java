package at.obvetro.activitymoverfx.models.gson.garmin;

import java.util.ArrayList;
import java.util.List;

/**
 * The laps of a Garmin Connect activity.
 */
public class Splits {
    private List<LapDTO> lapDTOs = new ArrayList<>();

    public List<LapDTO> getLapDTOs() {
        return lapDTOs;
    }
}
