/*
 * Takes one workout, either fetched by numeric activity ID through Constants.HTTP_CONNECTOR or
 * parsed from a chosen TCX file, and posts it as a Move. Three background Services do the slow
 * work. serviceLoad and serviceLoadFile fill the shared fields activity, splits, activityDetails
 * and tcd, and serviceSend reads them back through converter to build and post the Move. A load
 * therefore has to succeed before onSend, and the selected radio button decides which loaded
 * source the send uses. Each load first clears the form and earlier data, and every handler resets
 * its service so that it can be started again.
 */
package at.obvetro.activitymoverfx.views;

import at.obvetro.activitymoverfx.MainApp;
import at.obvetro.activitymoverfx.converter.Factory;
import at.obvetro.activitymoverfx.converter.IGarminConverter;
import at.obvetro.activitymoverfx.enums.Source;
import at.obvetro.activitymoverfx.enums.SuuntoSport;
import at.obvetro.activitymoverfx.models.gson.garmin.Activity;
import at.obvetro.activitymoverfx.models.gson.garmin.Splits;
import at.obvetro.activitymoverfx.models.jaxb.Config;
import at.obvetro.activitymoverfx.models.jaxb.GarminMapping;
import at.obvetro.activitymoverfx.models.jaxb.IMapping;
import at.obvetro.activitymoverfx.models.jaxb.garmin.GarminManager;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.ActivityListT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.ActivityT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.CourseListT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.CourseT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.TrainingCenterDatabaseT;
import at.obvetro.activitymoverfx.models.json.garmin.GActivityDetails;
import at.obvetro.activitymoverfx.models.json.suunto.Move;
import at.obvetro.activitymoverfx.utils.Constants;
import at.obvetro.activitymoverfx.utils.DateUtils;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

import javafx.beans.binding.Bindings;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.scene.Cursor;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.util.converter.IntegerStringConverter;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.controlsfx.glyphfont.FontAwesome;
import org.controlsfx.glyphfont.Glyph;

public class GarminSingleViewControllerNew {
    @FXML
    private Button loadButton;
    @FXML
    private Button sendButton;
    @FXML
    private Button resetButton;
    @FXML
    private Button openFileButton;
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
    private TextField tcxFile;
    @FXML
    private ComboBox<SuuntoSport> suuntoSport;
    @FXML
    private Label sport;
    @FXML
    private RadioButton garminRadioButton;
    @FXML
    private RadioButton tcxFileRadioButton;
    
    /**
     * Supplies the owner stage for every alert and the scene root whose cursor is bound in
     * setMainApp, so it must be set before any handler runs.
     */
    private MainApp mainApp;
    /**
     * Holds the last directory used by the file chooser; it is set in the constructor and saved
     * after each successful pick.
     */
    private Config config;
    private final FileChooser fileChooser = new FileChooser();
    /**
     * Every SuuntoSport constant in declaration order, offered by the sport combo box.
     */
    private ObservableList<SuuntoSport> optionsSuuntoSport = FXCollections.observableArrayList(SuuntoSport.values());
    /**
     * The results of the last load are written on a service's background thread and then read on
     * the FX thread, by the success handlers and by serviceSend; resetActivity nulls all of them.
     */
    private Activity activity;
    private Splits splits;
    private GActivityDetails activityDetails;
    private TrainingCenterDatabaseT tcd;
    /**
     * Created once in the constructor and used by serviceSend for both sources: either with the
     * fetched activity, splits and details, or with the first activity or course of the TCX file.
     */
    private IGarminConverter converter;
    /**
     * The file picked in onOpenFile; serviceLoadFile reads it, and the success handler uses its
     * name as the title.
     */
    private File file;
    
    /**
     * Fetches the activity, its splits and its details for the text of activityId, in that order,
     * off the FX thread. A null activity or null details result fails the task, and its message is
     * shown by onLoad's failure handler.
     */
    private final Service<Void> serviceLoad = new Service<Void>() {
        @Override
        protected Task<Void> createTask() {
            return new Task<Void>() {
                @Override
                protected Void call() throws Exception {
                    activity = Constants.HTTP_CONNECTOR.getGarminActivity(activityId.getText());
                    splits = Constants.HTTP_CONNECTOR.getGarminActivitySplits(activityId.getText());
                    activityDetails = Constants.HTTP_CONNECTOR.getGarminActivityDetails(activityId.getText());
                    
                    // The checks run only after all three requests, so a missing activity still
                    // triggers the other two calls.
                    if (activity == null) {
                        throw new Exception("Garmin activity couldn't be loaded!");
                    }
                    if (activityDetails == null) {
                        throw new Exception("Garmin activity details couldn't be loaded!");
                    }
                    
                    return null;
                }
            };
        }
    };
    
    /**
     * Reads the whole file as UTF-8 and passes it to GarminManager.getXmlAsObject. Only a
     * TrainingCenterDatabaseT root is accepted; any other class fails the task with that class's
     * canonical name in the message.
     */
    private final Service<Void> serviceLoadFile = new Service<Void>() {
        @Override
        protected Task<Void> createTask() {
            return new Task<Void>() {
                @Override
                protected Void call() throws Exception {
                    Object jaxbElement = GarminManager.getXmlAsObject(FileUtils.readFileToString(file, "UTF-8"));
                    
                    if (jaxbElement instanceof TrainingCenterDatabaseT) {
                        tcd = (TrainingCenterDatabaseT) jaxbElement;
                    } else {
                        throw new Exception("Not supported class: " + jaxbElement.getClass().getCanonicalName());
                    }
                    
                    return null;
                }
            };
        }
    };
    
    /**
     * Builds a Move from the source whose radio button is selected, adds notes and the start
     * delay, and posts it. The returned String is the move ID that onSend's success handler
     * displays.
     */
    private final Service<String> serviceSend = new Service<String>() {
        @Override
        protected Task<String> createTask() {
            return new Task<String>() {
                @Override
                protected String call() throws Exception {
                    // A SuuntoSport must be chosen; after a reset the combo value is null, and the
                    // task fails at this line.
                    int suuntoSportId = suuntoSport.getValue().getId();
                    Move move = null;
                    
                    // If neither radio button is selected, move stays null and the task fails at
                    // setNotes below.
                    if (garminRadioButton.isSelected()) {
                        move = converter.convert(activity, splits, activityDetails, suuntoSportId);
                    } else if (tcxFileRadioButton.isSelected()) {
                        ActivityListT activities = tcd.getActivities();
                        CourseListT courses = tcd.getCourses();
                        ActivityT activity;
                        CourseT course;
                        // A TCX file may hold activities, courses or both. Only the first activity
                        // is used, and courses are tried only when there is no activity. In that
                        // case the first course is converted, and the first convert argument is
                        // null for TCX input.
                        if (activities != null && activities.getActivity().size() > 0) {
                            activity = tcd.getActivities().getActivity().get(0);
                            move = converter.convert(null, activity, suuntoSportId);
                        } else if (courses != null && courses.getCourse().size() > 0) {
                            course = tcd.getCourses().getCourse().get(0);
                            move = converter.convert(null, course, suuntoSportId);
                        } else {
                            throw new Exception("No activity or course found in the TCX file!");
                        }
                    }
                    
                    // Notes are built as title, blank line, description, blank line, then the
                    // link, and blank parts are skipped. For example, a title "Run" with an empty
                    // description, the link checked and ID 42 gives "Run\n\n" followed by the link
                    // with %id% replaced by 42.
                    StringBuilder notes = new StringBuilder();
                    if (StringUtils.isNotBlank(title.getText())) {
                        notes.append(title.getText()).append("\n\n");
                    }
                    if (StringUtils.isNotBlank(description.getText())) {
                        notes.append(description.getText()).append("\n\n");
                    }
                    // The link is added only for the ID source, since a TCX file has no activity
                    // ID.
                    if (garminRadioButton.isSelected() && addHttpLink.isSelected()) {
                        notes.append("http://connect.garmin.com/activity/%id%"
                                .replaceAll("%id%", activityId.getText()));
                    }
                    move.setNotes(notes.toString());
                    // The slider value is truncated to whole seconds, so 12.7 becomes 12, and that
                    // many seconds are added to the Move's local start time.
                    move.setLocalStartTime(DateUtils.addSecondsToMoveWithMS(move.getLocalStartTime(), Double.valueOf(startDelay.getValue()).intValue()));
                    
                    return Constants.HTTP_CONNECTOR.postMove(move);
                }
            };
        }
    };
    
    @FXML
    public void onLoad() {
        // The form and earlier data are cleared before validation, so a blank ID still empties the
        // previous result.
        resetMoveFields();
        resetActivity();
        
        if (StringUtils.isBlank(activityId.getText())) {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle(null);
            alert.setHeaderText("No Activity ID entered");
            alert.setContentText("Please enter a valid Activity ID");
            
            alert.showAndWait();
            return;
        }
        
        // The move pane is shown and the source pane locked as soon as loading starts; only
        // onReset re-enables the source pane, and this holds after a failed load too.
        movePane.setVisible(true);
        activityPane.setDisable(true);
        
        // Handlers are reassigned on every call, and each setter replaces the previous handler, so
        // they do not accumulate.
        serviceLoad.setOnFailed((event -> {
            // The exception has to be read before reset(), because reset() clears it.
            Throwable exception = event.getSource().getException();
            serviceLoad.reset();
            
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle("Error");
            alert.setHeaderText("Error loading Activity");
            alert.setContentText(exception.getMessage());
            
            alert.showAndWait();
        }));
        
        serviceLoad.setOnSucceeded((event -> {
            // reset() returns the service to READY, which a later start() requires; calling
            // start() on a finished service throws IllegalStateException.
            serviceLoad.reset();
            title.setText(activity.getActivityName());
            description.setText(activity.getDescription());
            sport.setText(activity.getActivityTypeDTO().getTypeKey());
            // The raw type key stays in the sport label so that onSaveMapping can store a mapping
            // for exactly that key.
            suuntoSport.setValue(SuuntoSport.getSuuntoSport(Source.GARMIN, activity.getActivityTypeDTO().getTypeKey()));
        }));
        serviceLoad.start();
    }
    
    @FXML
    public void onSend() {
        serviceSend.setOnFailed((event -> {
            // The exception has to be read before reset(), because reset() clears it.
            Throwable exception = event.getSource().getException();
            serviceSend.reset();
            
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle("Error");
            alert.setHeaderText("Error sending Move");
            alert.setContentText(exception.getMessage());
            
            alert.showAndWait();
        }));
        
        serviceSend.setOnSucceeded((event -> {
            // The value is read before reset(), because reset() clears it.
            String moveId = serviceSend.getValue();
            serviceSend.reset();
            // The returned ID is appended to a fixed prefix, and the moveLink handler opens this
            // text in the system browser.
            moveLink.setText("http://www.movescount.com/moves/move" + moveId);
            
            Alert alert = new Alert(Alert.AlertType.INFORMATION);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle(null);
            alert.setHeaderText("Move created!");
            alert.setContentText(String.format("Move %s successfully transfered to Movescount!", moveId));
            
            alert.showAndWait();
        }));
        serviceSend.start();
    }
    
    @FXML
    public void onReset() {
        resetMoveFields();
        resetActivity();
        
        movePane.setVisible(false);
        activityPane.setDisable(false);
    }
    
    @FXML
    public void onOpenFile() {
        // Clearing happens before the dialog opens, so cancelling the dialog still leaves an empty
        // form.
        resetMoveFields();
        resetActivity();
        
        // The chooser is reconfigured on each open so that it starts in the most recently saved
        // directory.
        configureFileChooser(fileChooser);
        file = fileChooser.showOpenDialog(mainApp.getPrimaryStage());
        if (file == null) {
            return;
        }
        tcxFile.setText(file.getName());
        
        // The parent directory is remembered right away; a failing save is swallowed and does not
        // stop the file from loading.
        config.setLastDirectory(file.getParentFile().getAbsolutePath());
        try {
            config.save();
        } catch (Exception e) {
            //ignore this exception
        }
        
        serviceLoadFile.setOnFailed((event -> {
            // The exception has to be read before reset(), because reset() clears it.
            Throwable exception = event.getSource().getException();
            serviceLoadFile.reset();
            
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle("Error");
            alert.setHeaderText("Error opening TCX file");
            alert.setContentText(exception.getMessage());

            alert.showAndWait();
        }));
        
        serviceLoadFile.setOnSucceeded((event -> {
            serviceLoadFile.reset();
            // The file name becomes the title. When the file has at least one activity, the notes
            // and sport come from the first one; otherwise, for example with a courses-only file,
            // the sport stays "other".
            title.setText(file.getName());
            String sportVal = "other";
            if (tcd.getActivities() != null && !tcd.getActivities().getActivity().isEmpty()) {
                description.setText(tcd.getActivities().getActivity().get(0).getNotes());
                if (tcd.getActivities().getActivity().get(0).getSport() != null) {
                    sportVal = tcd.getActivities().getActivity().get(0).getSport().value();
                }
            }
            sport.setText(sportVal);
            suuntoSport.setValue(SuuntoSport.getSuuntoSport(Source.GARMIN, sportVal));
            // Unlike onLoad, the panes switch only after a successful parse.
            movePane.setVisible(true);
            activityPane.setDisable(true);
        }));
        serviceLoadFile.start();
    }
    
    @FXML
    public void onSaveMapping() {
        // Saving requires the sport label, which only a load fills, and a chosen SuuntoSport. The
        // entry always goes into GarminMapping, TCX input included, with the source sport as key
        // and the constant's name() as value, so an existing key is overwritten.
        if (StringUtils.isBlank(sport.getText()) || suuntoSport.getValue() == null) {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle("Warning");
            alert.setHeaderText("Sport fields missing");
            alert.setContentText("Garmin sport is missing or Suunto sport is empty!");
            alert.showAndWait();
            return;
        }
        
        try {
            IMapping mapping = GarminMapping.getInstance();
            mapping.getSportTypeMap().put(sport.getText(), suuntoSport.getValue().name());
            mapping.save();
            
            Alert alert = new Alert(Alert.AlertType.INFORMATION);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle(null);
            alert.setHeaderText(null);
            alert.setContentText("Mapping saved!");
            alert.showAndWait();
        } catch (Exception ex) {
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle("Error");
            alert.setHeaderText("Mapping couldn't be saved!");
            alert.setContentText(ex.getMessage());
            alert.showAndWait();
        }
    }
    
    public GarminSingleViewControllerNew() {
        try {
            config = Config.getInstance();
            converter = Factory.createConverter(Factory.Format.GARMIN);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @FXML
    private void initialize() {
        initComponents();
    }
    
    /**
     * Needs the primary stage's scene to be set already. The root shows a wait cursor while any of
     * the three services is running, and the default cursor otherwise.
     */
    public void setMainApp(MainApp mainApp) {
        this.mainApp = mainApp;
        this.mainApp.getPrimaryStage().getScene().getRoot().cursorProperty()
                .bind(Bindings
                        .when(serviceSend.runningProperty()
                                .or(serviceLoad.runningProperty())
                                .or(serviceLoadFile.runningProperty()))
                        .then(Cursor.WAIT)
                        .otherwise(Cursor.DEFAULT));
    }
    
    private void initComponents() {
        movePane.setVisible(false);
        suuntoSport.setItems(optionsSuuntoSport);
        
        // The formatter's converter parses the text as an Integer value; the listener below keeps
        // the raw text digits-only as it is typed.
        TextFormatter formatter = new TextFormatter(new IntegerStringConverter());
        activityId.setTextFormatter(formatter);
        // strip everything but digits from the activity id
        activityId.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                // For example, pasting "12a3" becomes "123". The replacement fires the listener
                // again, which now sees only digits and leaves the text as it is.
                if (!newValue.matches("\\d*")) {
                    activityId.setText(newValue.replaceAll("[^\\d]", ""));
                }
            }
        });
        
        moveLink.setOnAction((event -> {
            try {
                // Opens the link text in the system browser; any failure is only printed.
                Desktop.getDesktop().browse(new URI(moveLink.getText()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }));
        // Each radio button enables its own input field and button and disables the other pair, so
        // only one source can be loaded at a time.
        garminRadioButton.setOnAction(((event) -> {
            activityId.setDisable(false);
            loadButton.setDisable(false);
            tcxFile.setDisable(true);
            openFileButton.setDisable(true);
        }));
        tcxFileRadioButton.setOnAction(((event) -> {
            activityId.setDisable(true);
            loadButton.setDisable(true);
            tcxFile.setDisable(false);
            openFileButton.setDisable(false);
        }));
        saveMappingButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.SAVE));
        loadButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.CLOUD_DOWNLOAD));
        openFileButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.UPLOAD));
        sendButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.SEND));
        resetButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.REFRESH));
    }
    
    private void configureFileChooser(
            FileChooser fileChooser) {
        fileChooser.setTitle("Open TCX file");
        // The chooser starts in the directory saved by the last successful pick.
        fileChooser.setInitialDirectory(new File(config.getLastDirectory()));
        // setAll replaces the filter list, so repeated calls do not add duplicate filters.
        fileChooser.getExtensionFilters().setAll(
                new FileChooser.ExtensionFilter("TCX", "*.tcx"));
    }

    /**
     * Clears the user-editable Move fields and the sport pair; because suuntoSport becomes null, a
     * send or mapping save needs a new choice first.
     */
    private void resetMoveFields() {
        title.setText("");
        description.setText("");
        addHttpLink.setSelected(false);
        startDelay.setValue(0L);
        moveLink.setText("");
        suuntoSport.setValue(null);
        sport.setText("");
    }
    
    /**
     * Drops every loaded result and the chosen file, so nothing from an earlier load reaches a
     * later send.
     */
    private void resetActivity() {
        activity = null;
        splits = null;
        activityDetails = null;
        tcd = null;
        file = null;
        tcxFile.setText("");
    }
}
