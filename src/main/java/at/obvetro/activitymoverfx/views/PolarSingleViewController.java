/*
 * Drives a view that fetches one exercise by its numeric ID, lets the user edit title,
 * description, target sport and start offset, then converts it into a `Move` and posts it. onLoad
 * fills the form from the fetched `PolarExercise`, which it keeps in `activity`. onSend reads that
 * same field, so it depends on a successful onLoad. onLoad and onReset both clear the form and
 * `activity` first. onSaveMapping stores the pairing of the shown source sport with the chosen
 * `SuuntoSport` in the shared `PolarMapping`. `mainApp` must be set through setMainApp before
 * load, send or save-mapping run, since their alerts and cursor changes go through its primary
 * stage.
 */
package at.obvetro.activitymoverfx.views;

import at.obvetro.activitymoverfx.MainApp;
import at.obvetro.activitymoverfx.converter.PolarConverter;
import at.obvetro.activitymoverfx.enums.Source;
import at.obvetro.activitymoverfx.enums.SuuntoSport;
import at.obvetro.activitymoverfx.models.jaxb.IMapping;
import at.obvetro.activitymoverfx.models.jaxb.PolarMapping;
import at.obvetro.activitymoverfx.models.json.suunto.Move;
import at.obvetro.activitymoverfx.models.sax.polar.PolarExercise;
import at.obvetro.activitymoverfx.utils.Constants;
import at.obvetro.activitymoverfx.utils.DateUtils;

import java.awt.Desktop;
import java.net.URI;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Cursor;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.Pane;
import javafx.util.converter.IntegerStringConverter;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.glyphfont.FontAwesome;
import org.controlsfx.glyphfont.Glyph;

public class PolarSingleViewController {
    @FXML
    private Button loadButton;
    @FXML
    private Button sendButton;
    @FXML
    private Button resetButton;
    @FXML
    private Button saveMappingButton;
    @FXML
    private Pane movePane;
    @FXML
    private Pane activityPane;
    @FXML
    private Hyperlink moveLink;
    @FXML
    private CheckBox addHttpLink;
    @FXML
    private TextField title;
    @FXML
    private TextArea description;
    @FXML
    private Slider startDelay;
    @FXML
    private TextField activityId;

    @FXML
    private ComboBox<SuuntoSport> suuntoSport;
    @FXML
    private Label sport;

    /**
     * Set by setMainApp after FXML loading; null until then.
     */
    private MainApp mainApp;
    /**
     * Built once in the constructor; stays null if construction threw there.
     */
    private PolarConverter converter;
    /**
     * Every `SuuntoSport` constant in declaration order, used as the choice list of the sport
     * combo box.
     */
    private ObservableList<SuuntoSport> optionsSuuntoSport = FXCollections.observableArrayList(SuuntoSport.values());
    /**
     * The exercise from the last successful onLoad; onSend converts it, and both reset paths set
     * it back to null.
     */
    private PolarExercise activity;

    @FXML
    public void onLoad() {
        // Clearing first means a rejected or failed load leaves no values from the previous
        // exercise on screen.
        resetMoveFields();
        resetActivity();

        // The text listener already keeps this field to digits, so only the empty case is left to
        // reject here.
        if (StringUtils.isBlank(activityId.getText())) {
            Alert alert = new Alert(AlertType.WARNING);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle(null);
            alert.setHeaderText("No Activity ID entered");
            alert.setContentText("Please enter a valid Activity ID");
            alert.showAndWait();
            return;
        }

        // The finally block puts the default cursor back whether the fetch succeeds or throws.
        mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.WAIT);
        // The move pane is shown and ID entry locked before fetching, so this state stays even
        // after a failed load, until onReset.
        movePane.setVisible(true);
        activityPane.setDisable(true);

        try {
            activity = Constants.HTTP_CONNECTOR.getPolarActivity(activityId.getText());

            // A null result is turned into an exception so it reaches the same error alert as a
            // failed request.
            if (activity == null) {
                throw new Exception("Polar exercise couldn't be loaded!");
            }

            title.setText(activity.getName());
            description.setText(activity.getDescription());
            sport.setText(activity.getSport().getType());
            // Pre-selects the target sport by looking up the source sport type; the user may still
            // change it before sending.
            suuntoSport.setValue(SuuntoSport.getSuuntoSport(Source.POLAR, activity.getSport().getType()));
        } catch (Exception e) {
            Alert alert = new Alert(AlertType.ERROR);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle("Error");
            alert.setHeaderText("Error loading exercise");
            alert.setContentText(e.getMessage());
            alert.showAndWait();
        } finally {
            mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.DEFAULT);
        }
    }

    @FXML
    public void onSend() {
        try {
            mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.WAIT);

            // A null selection throws here, inside the try, and so ends in the error alert.
            int sportId = suuntoSport.getValue().getId();

            Move move = converter.convert(activity, sportId);

            // Non-blank parts are joined in order; e.g. title "Run", an empty description and the
            // link box ticked give "Run", two newlines, then the link with nothing after it.
            StringBuilder note = new StringBuilder();

            if (StringUtils.isNotBlank(title.getText())) {
                note.append(title.getText()).append("\n\n");
            }

            if (StringUtils.isNotBlank(description.getText())) {
                note.append(description.getText()).append("\n\n");
            }

            if (addHttpLink.isSelected()) {
                String link = "https://www.polarpersonaltrainer.com/user/calendar/item/analyze.ftl?id=%id%&r";
                // The ID text holds only digits because of the listener, so it carries no `$` or
                // backslash that replaceAll would treat specially.
                link = link.replaceAll("%id%", activityId.getText());
                note.append(link);
            }

            move.setNotes(note.toString());

            // The slider value is truncated to whole seconds before being added to the converted
            // start time, e.g. 12.7 becomes 12.
            move.setLocalStartTime(DateUtils.addSecondsToMoveWithMS(move.getLocalStartTime(), Double.valueOf(startDelay.getValue()).intValue()));

            String moveId = Constants.HTTP_CONNECTOR.postMove(move);

            // The returned ID goes after a fixed prefix; the hyperlink handler opens exactly this
            // text.
            moveLink.setText("http://www.movescount.com/moves/move" + moveId);

            Alert alert = new Alert(AlertType.INFORMATION);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle(null);
            alert.setHeaderText("Move created!");
            alert.setContentText(String.format("Move %s successfully transfered to Movescount!", moveId));
            alert.showAndWait();
        } catch (Exception e) {
            Alert alert = new Alert(AlertType.ERROR);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle("Error");
            alert.setHeaderText("Error sending Move");
            alert.setContentText(e.getMessage());
            alert.showAndWait();
        } finally {
            mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.DEFAULT);
        }
    }

    @FXML
    public void onReset() {
        // Unlike onLoad, this also hides the move pane and re-enables ID entry, returning the view
        // to its start state.
        resetMoveFields();
        resetActivity();
        movePane.setVisible(false);
        activityPane.setDisable(false);
    }

    @FXML
    public void onSaveMapping() {
        // Both sides of the pair are required: the source sport label that onLoad fills and a
        // chosen target sport.
        if (StringUtils.isBlank(sport.getText()) || suuntoSport.getValue() == null) {
            Alert alert = new Alert(AlertType.WARNING);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle("Warning");
            alert.setHeaderText("Sport fields missing");
            alert.setContentText("Polar sport is missing or Suunto sport is empty!");
            alert.showAndWait();
            return;
        }

        try {
            IMapping mapping = PolarMapping.getInstance();
            // Keyed by the source sport text with the enum constant name as value; saving again
            // for the same sport puts a new value under the same key, and save() then persists the
            // map, a failure there showing the error alert.
            mapping.getSportTypeMap().put(sport.getText(), suuntoSport.getValue().name());
            mapping.save();

            Alert infoAlert = new Alert(AlertType.INFORMATION);
            infoAlert.initOwner(mainApp.getPrimaryStage());
            infoAlert.setTitle(null);
            infoAlert.setHeaderText(null);
            infoAlert.setContentText("Mapping saved!");
            infoAlert.showAndWait();
        } catch (Exception e) {
            Alert errAlert = new Alert(AlertType.ERROR);
            errAlert.initOwner(mainApp.getPrimaryStage());
            errAlert.setTitle("Error");
            errAlert.setHeaderText("Mapping couldn't be saved!");
            errAlert.setContentText(e.getMessage());
            errAlert.showAndWait();
        }
    }

    /**
     * A failing converter setup is only printed; converter then stays null, and a later onSend
     * ends in its error alert.
     */
    public PolarSingleViewController() {
        try {
            converter = new PolarConverter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @FXML
    private void initialize() {
        initComponents();
    }

    public void setMainApp(MainApp mainApp) {
        this.mainApp = mainApp;
    }

    private void initComponents() {
        // Stays hidden until onLoad shows it.
        movePane.setVisible(false);

        suuntoSport.setItems(optionsSuuntoSport);

        TextFormatter<Integer> textFormatter = new TextFormatter<>(new IntegerStringConverter());
        activityId.setTextFormatter(textFormatter);
        // A change with any non-digit is replaced by its digits only, e.g. "12a3" becomes "123";
        // that setText fires the listener again, but the new value matches and nothing more
        // happens.
        activityId.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (!newValue.matches("\\d*")) {
                    activityId.setText(newValue.replaceAll("[^\\d]", ""));
                }
            }
        });

        // Opens the current link text in the default browser; an empty or malformed link fails and
        // is only printed.
        moveLink.setOnAction((ActionEvent event) -> {
            try {
                Desktop.getDesktop().browse(new URI(moveLink.getText()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        saveMappingButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.SAVE));
        loadButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.CLOUD_DOWNLOAD));
        sendButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.SEND));
        resetButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.REFRESH));
    }

    /**
     * Clears the editable move fields, the link and the shown source sport, but keeps the activity
     * ID so a reload can reuse it.
     */
    private void resetMoveFields() {
        title.setText("");
        description.setText("");
        addHttpLink.setSelected(false);
        startDelay.setValue(0);
        moveLink.setText("");
        suuntoSport.setValue(null);
        sport.setText("");
    }

    /**
     * After this, onSend has nothing to convert until the next successful load.
     */
    private void resetActivity() {
        activity = null;
    }
}
