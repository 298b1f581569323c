package at.obvetro.activitymoverfx.models.json.garmin;

import at.obvetro.activitymoverfx.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The sample series of a Garmin Connect activity: each measurement names the position of its
 * value in every sample's metrics.
 */
public class GActivityDetails {
    private List<Measurement> measurements = new ArrayList<>();
    private List<Metric> metrics = new ArrayList<>();

    /**
     * One item a sample.
     */
    public List<Metric> getMetrics() {
        return metrics;
    }

    /**
     * The sample's time as Move local time, null where the sample has none.
     */
    public String getTimeStamp(int i) {
        Long ms = getTimeStampMS(i);
        return ms == null ? null : DateUtils.formatDateTimeForMoveWithMS(new Date(ms));
    }

    public Long getTimeStampMS(int i) {
        Double value = getValue(i, "directTimestamp");
        return value == null ? null : value.longValue();
    }

    public Double getElevationInM(int i) {
        return getValue(i, "directElevation");
    }

    public Double getBikeCadence(int i) {
        return getValue(i, "directBikeCadence");
    }

    public Double getDistanceInKM(int i) {
        return getValue(i, "sumDistance");
    }

    public Double getHeartRate(int i) {
        return getValue(i, "directHeartRate");
    }

    public Double getPower(int i) {
        return getValue(i, "directPower");
    }

    public Double getRunCadence(int i) {
        return getValue(i, "directRunCadence");
    }

    public Double getSpeedInMPS(int i) {
        return getValue(i, "directSpeed");
    }

    public Double getAirTemperature(int i) {
        return getValue(i, "directAirTemperature");
    }

    public Double getLongitude(int i) {
        return getValue(i, "directLongitude");
    }

    public Double getLatitude(int i) {
        return getValue(i, "directLatitude");
    }

    /**
     * Null when there is no sample i, no such measurement, or no value for it in the sample.
     */
    private Double getValue(int i, String key) {
        if (i >= metrics.size()) {
            return null;
        }
        List<Double> values = metrics.get(i).metrics;
        for (Measurement measurement : measurements) {
            if (key.equals(measurement.key)) {
                return measurement.metricsIndex < values.size() ? values.get(measurement.metricsIndex) : null;
            }
        }
        return null;
    }

    private static class Measurement {
        private String key;
        private int metricsIndex;
    }

    public static class Metric {
        private List<Double> metrics = new ArrayList<>();
    }
}
