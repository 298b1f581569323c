/*
 * Backs the JavaFX configuration form: it copies the settings held by the shared Config object
 * into the controls, then writes them back and persists them when Save is pressed. When FXML
 * loading calls initialize, the controls are set up first and then filled from config. Save copies
 * every field back, calls config.save() and reports success or the exception message in an alert
 * owned by the main stage. Cancel refills the form from the same config object, dropping unsaved
 * edits. The two Polar drop-downs turn between the stored integer key and the list entry by
 * position.
 */
package at.obvetro.activitymoverfx.views;

import at.obvetro.activitymoverfx.MainApp;
import at.obvetro.activitymoverfx.models.jaxb.Config;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.PasswordField;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.util.converter.IntegerStringConverter;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.glyphfont.FontAwesome;
import org.controlsfx.glyphfont.Glyph;

public class ConfigurationViewController {

    @FXML private TextField userSuunto;
    @FXML private TextField userGarmin;
    @FXML private PasswordField passwordGarmin;
    @FXML private TextField userPolar;
    @FXML private PasswordField passwordPolar;
    @FXML private ComboBox<ComboBoxEntry> dateFormatPolar;
    @FXML private ComboBox<ComboBoxEntry> dateSeperatorPolar;
    @FXML private Spinner<Integer> timezonePolar;
    @FXML private CheckBox useProxy;
    @FXML private TextField proxyHost;
    @FXML private TextField proxyPort;
    @FXML private Button cancelButton;
    @FXML private Button saveButton;

    /**
     * Must be set through setMainApp before Save is pressed, because both save alerts use its
     * primary stage as their owner.
     */
    private MainApp mainApp;

    /**
     * Fetched once when the controller is created, before FXML injection; initData and onSave both
     * read and write this same object.
     */
    private Config config;

    /**
     * Each entry's key equals its position in the list, so a stored key doubles as a list index in
     * initData.
     */
    private ObservableList<ComboBoxEntry> optionsDateFormatPolar;
    private ObservableList<ComboBoxEntry> optionsDateSeparatorPolar;

    @FXML
    public void onSave() {
        try {
            config.setUser(userSuunto.getText());
            config.setUserGarmin(userGarmin.getText());
            config.setPassGarmin(passwordGarmin.getText());
            config.setUserPolar(userPolar.getText());
            config.setPassPolar(passwordPolar.getText());
            // With no selection this throws. The fields set above are then already changed on
            // config, but nothing is saved and the error is shown.
            config.setDfPolar(dateFormatPolar.getValue().getKey());
            // Stores the entry's key, not its label; choosing "." stores 1, which initData later
            // maps back to the entry at index 1.
            config.setDsPolar(dateSeperatorPolar.getValue().getKey());
            config.setTzPolar(timezonePolar.getValueFactory().getValue());
            config.setUseProxy(useProxy.isSelected());
            config.setProxyHost(proxyHost.getText());

            // A blank port field leaves the port already held by config unchanged instead of
            // clearing it.
            if (StringUtils.isNotBlank(proxyPort.getText())) {
                // The listener leaves only digits, but a value above Integer.MAX_VALUE still
                // throws here, and then nothing is saved and the error is shown.
                config.setProxyPort(Integer.valueOf(proxyPort.getText()));
            }

            // Runs only after every field above has been copied without an exception.
            config.save();

            Alert alert = new Alert(Alert.AlertType.INFORMATION);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle(null);
            alert.setHeaderText(null);
            alert.setContentText("Configuration saved!");
            alert.showAndWait();
        } catch (Exception e) {
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle("Error");
            alert.setHeaderText("Error saving Configuration");
            alert.setContentText(e.getMessage());
            alert.showAndWait();
        }
    }

    @FXML
    public void onCancel() {
        // Refills the controls from config in memory; it does not save anything.
        try {
            // Reload settings
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConfigurationViewController() {
        try {
            config = Config.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The option lists must already exist, since the date format and separator are looked up by
     * index in them.
     */
    private void initData() throws Exception {
        userSuunto.setText(config.getUser());
        userGarmin.setText(config.getUserGarmin());
        passwordGarmin.setText(config.getPassGarmin());
        userPolar.setText(config.getUserPolar());
        passwordPolar.setText(config.getPassPolar());
        dateFormatPolar.setValue(optionsDateFormatPolar.get(config.getDfPolar()));
        dateSeperatorPolar.setValue(optionsDateSeparatorPolar.get(config.getDsPolar()));
        timezonePolar.getValueFactory().setValue(config.getTzPolar());
        useProxy.setSelected(config.getUseProxy());
        proxyHost.setText(config.getProxyHost());
        proxyPort.setText(String.valueOf(config.getProxyPort()));
    }

    /**
     * Creates the option lists and input rules that initData depends on, so it has to run before
     * initData.
     */
    private void initComponents() {
        // Proxy Port (Integer field)
        TextFormatter formatter = new TextFormatter(new IntegerStringConverter());
        proxyPort.setTextFormatter(formatter);
        proxyPort.textProperty().addListener(new ChangeListener<String>() {
            @Override public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                // Any non-digit is stripped as soon as it is typed or pasted, so "80a80" becomes
                // "8080".
                if (!newValue.matches("\\d*")) {
                    proxyPort.setText(newValue.replaceAll("[^\\d]", ""));
                }
            }
        });

        // Drop down Date Format Polar
        optionsDateFormatPolar = FXCollections.observableArrayList(
            new ComboBoxEntry(0, "Day Month Year"),
            new ComboBoxEntry(1, "Month Day Year"),
            new ComboBoxEntry(2, "Year Day Month"),
            new ComboBoxEntry(3, "Year Month Day"));
        dateFormatPolar.setItems(optionsDateFormatPolar);

        // Drop down Date Separator Polar
        optionsDateSeparatorPolar = FXCollections.observableArrayList(
            new ComboBoxEntry(0, "/"),
            new ComboBoxEntry(1, "."));
        dateSeperatorPolar.setItems(optionsDateSeparatorPolar);

        // Buttons
        saveButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.SAVE));
        cancelButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.REMOVE));
    }

    /**
     * FXML calls this once the annotated controls are injected; initComponents comes first so the
     * lists used by initData are not null.
     */
    @FXML
    private void initialize() {
        initComponents();

        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMainApp(MainApp mainApp) {
        this.mainApp = mainApp;
    }

    /**
     * Pairs the integer key written to config with the label shown in a drop-down.
     */
    public static class ComboBoxEntry {
        private Integer key;
        private String value;

        public Integer getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public ComboBoxEntry(Integer key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * The ComboBox shows an item by its toString, so this makes the label visible instead of
         * the object's default text.
         */
        @Override
        public String toString() {
            return this.value;
        }
    }
}
