/*
 * Loads one Garmin activity, either from Garmin Connect by its numeric ID or from a local TCX
 * file, turns it into a Suunto Move and posts it to Movescount. onLoad or onOpenFile fills the
 * shared data fields and opens the move panel, where the user can edit the title, description,
 * sport and start delay. onSend reads those fields, branching on the selected radio button, and
 * onReset clears everything. setMainApp must be called before any handler runs, since every cursor
 * change and alert goes through mainApp's primary stage.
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

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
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
import javafx.util.converter.LongStringConverter;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.controlsfx.glyphfont.FontAwesome;
import org.controlsfx.glyphfont.Glyph;

public class GarminSingleViewController {
	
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
	 * Injected through setMainApp; every handler dereferences it for the cursor and for alert
	 * owners.
	 */
	private MainApp mainApp;
	/**
	 * Holds the last used directory; onOpenFile writes it and configureFileChooser reads it.
	 */
	private Config config;

	/**
	 * One chooser is reused for every open, and its settings are reapplied before each dialog.
	 */
	private final FileChooser fileChooser = new FileChooser();
	/**
	 * Offers every SuuntoSport constant as a choice in the sport combo box.
	 */
	private ObservableList<SuuntoSport> optionsSuuntoSport = FXCollections.observableArrayList(SuuntoSport.values());

	/**
	 * Garmin Connect data filled by onLoad and read by onSend when the Garmin radio button is
	 * selected.
	 */
	private Activity activity;
	private Splits splits;
	private GActivityDetails activityDetails;
	/**
	 * Parsed TCX root filled by onOpenFile and read by onSend when the TCX radio button is
	 * selected.
	 */
	private TrainingCenterDatabaseT tcd;
	
	/**
	 * Built once in the constructor for the GARMIN format; onSend uses its overload for online
	 * data and its overload for TCX data.
	 */
	private IGarminConverter converter;
	
	/**
	 * Clears earlier input and data first, so a failed load leaves nothing stale from a previous
	 * activity.
	 */
	@FXML
    public void onLoad() {
		// reset stuff
		this.resetMoveFields();
		this.resetActivity();
		
		if (StringUtils.isBlank(activityId.getText())) {
			Alert warningAlert = new Alert(Alert.AlertType.WARNING);
			warningAlert.initOwner(mainApp.getPrimaryStage());
			warningAlert.setTitle(null);
			warningAlert.setHeaderText("No Activity ID entered");
			warningAlert.setContentText("Please enter a valid Activity ID");
			warningAlert.showAndWait();
		} else {
			mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.WAIT);
			
			// The panel is shown and source selection is locked before fetching, so after a failed
			// load the user returns through Reset.
			movePane.setVisible(true);
			activityPane.setDisable(true);
			
			try {
				// Three separate requests use the same ID; only activity and details are
				// null-checked, and splits goes to the converter as returned.
				activity = Constants.HTTP_CONNECTOR.getGarminActivity(activityId.getText());
				splits = Constants.HTTP_CONNECTOR.getGarminActivitySplits(activityId.getText());
				activityDetails = Constants.HTTP_CONNECTOR.getGarminActivityDetails(activityId.getText());
				
				if (activity == null) {
					throw new Exception("Garmin activity couldn't be loaded!");
				}
				
				if (activityDetails == null) {
					throw new Exception("Garmin activity details couldn't be loaded!");
				}
				
				title.setText(activity.getActivityName());
				description.setText(activity.getDescription());
				sport.setText(activity.getActivityTypeDTO().getTypeKey());
				// Looks up the Suunto sport for the Garmin type key using the GARMIN source
				// mapping.
				suuntoSport.setValue(SuuntoSport.getSuuntoSport(Source.GARMIN, activity.getActivityTypeDTO().getTypeKey()));
			} catch (Exception e) {
				Alert errorAlert = new Alert(Alert.AlertType.ERROR);
				errorAlert.initOwner(mainApp.getPrimaryStage());
				errorAlert.setTitle("Error");
				errorAlert.setHeaderText("Error loading Activity");
				errorAlert.setContentText(e.getMessage());
				errorAlert.showAndWait();
			}
			finally {
				mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.DEFAULT);
			}
		}
    }
    
    @FXML
    public void onSend() {
    	try {
    		mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.WAIT);
    		
    		// Needs a sport chosen in the combo box; with none, this call fails and the error
    		// alert is shown.
    		final int sportId = suuntoSport.getValue().getId();
    		
    		Move move = null;
    		
    		if (garminRadioButton.isSelected()) {
    			move = converter.convert(activity, splits, activityDetails, sportId);
    		} else if (tcxFileRadioButton.isSelected()) {
    			ActivityListT activities = tcd.getActivities();
    			CourseListT courses = tcd.getCourses();
    			// Activities take priority over courses, and only the first entry of either list
    			// is converted; the converter gets null as its first argument here.
    			if (activities != null && activities.getActivity().size() > 0) {
    				ActivityT activity = tcd.getActivities().getActivity().get(0);
    				move = converter.convert(null, activity, sportId);
    			} else if (courses != null && courses.getCourse().size() > 0) {
    				CourseT course = tcd.getCourses().getCourse().get(0);
    				move = converter.convert(null, course, sportId);
    			} else {
    				throw new Exception("No activity or course found in the TCX file!");
    			}
    		}
			
    		// Builds the notes as title, blank line, description, blank line, then the link. For
    		// example, title "Run" and description "Easy" give "Run\n\nEasy\n\n" followed by the
    		// link.
    		StringBuilder notes = new StringBuilder();
			
			if (StringUtils.isNotBlank(title.getText())) {
				notes.append(title.getText());
				notes.append("\n\n");
			}
			
			if (StringUtils.isNotBlank(description.getText())) {
				notes.append(description.getText());
				notes.append("\n\n");
			}
			
			if (garminRadioButton.isSelected() && addHttpLink.isSelected()) {
				// The ID field holds only digits because of its listener, so the replacement text
				// has no characters that replaceAll treats specially.
				final String httpLink = "http://connect.garmin.com/activity/%id%".replaceAll("%id%", activityId.getText());
				notes.append(httpLink);
			}
			
			move.setNotes(notes.toString());
			// The slider value is cut to whole seconds before it shifts the start time; for
			// example, 12.7 becomes a 12-second delay.
			move.setLocalStartTime(DateUtils.addSecondsToMoveWithMS(move.getLocalStartTime(), Double.valueOf(startDelay.getValue()).intValue()));
			
			final String moveId = Constants.HTTP_CONNECTOR.postMove(move);
						
			// The returned move ID is appended directly to the base URL, and this text is what the
			// hyperlink opens.
			moveLink.setText("http://www.movescount.com/moves/move" + moveId);
			
			Alert infoAlert = new Alert(Alert.AlertType.INFORMATION);
			infoAlert.initOwner(mainApp.getPrimaryStage());
			infoAlert.setTitle(null);
			infoAlert.setHeaderText("Move created!");
			infoAlert.setContentText(String.format("Move %s successfully transfered to Movescount!", moveId));
			infoAlert.showAndWait();
    	} catch (Exception e) {
			Alert errorAlert = new Alert(Alert.AlertType.ERROR);
			errorAlert.initOwner(mainApp.getPrimaryStage());
			errorAlert.setTitle("Error");
			errorAlert.setHeaderText("Error sending Move");
			errorAlert.setContentText(e.getMessage());
			errorAlert.showAndWait();
		} finally {
			mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.DEFAULT);
		}
    }
    
    /**
     * Returns to source selection, hiding the move panel and unlocking the inputs.
     */
    @FXML
    public void onReset() {
    	this.resetMoveFields();
    	this.resetActivity();
    	
    	movePane.setVisible(false);
		activityPane.setDisable(false);
    }
    
    @FXML
    public void onOpenFile() {
    	configureFileChooser(fileChooser);
    	// A null result means the dialog was cancelled, and nothing changes.
    	File file = fileChooser.showOpenDialog(mainApp.getPrimaryStage());
    	if (file != null) {
    		mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.WAIT);
    		tcxFile.setText(file.getName());
    		
    		// The directory is remembered before parsing, and save failures are ignored, so a bad
    		// config save never blocks opening the file.
    		config.setLastDirectory(file.getParentFile().getAbsolutePath());
    		try {
    			config.save();
    		} catch (Exception e) {}
    		
    		try {
    			String filestring = FileUtils.readFileToString(file, "UTF-8");
        		// Only a TrainingCenterDatabaseT root is accepted; any other parsed type ends in
        		// the error alert naming its class.
        		Object obj = GarminManager.getXmlAsObject(filestring);
        		if (obj instanceof TrainingCenterDatabaseT) {
        			tcd = (TrainingCenterDatabaseT) obj;
        		} else {
        			throw new Exception("Not supported class: " + obj.getClass().getCanonicalName());
        		}
        		
        		// The file name becomes the default title.
        		title.setText(file.getName());
        		
        		// Falls back to "other" when the file has no activity or no sport. A course-only
        		// file keeps "other" and gets no description.
        		String sportStr = "other";
        		if (tcd.getActivities() != null && !tcd.getActivities().getActivity().isEmpty()) {
        			description.setText(tcd.getActivities().getActivity().get(0).getNotes());
            		if (tcd.getActivities().getActivity().get(0).getSport() != null) {
            			sportStr = tcd.getActivities().getActivity().get(0).getSport().value();
            		}
        		}
        		
        		sport.setText(sportStr);
        		suuntoSport.setValue(SuuntoSport.getSuuntoSport(Source.GARMIN, sportStr));
				
				movePane.setVisible(true);
				activityPane.setDisable(true);
        		
			} catch (Exception e) {
				Alert errorAlert = new Alert(Alert.AlertType.ERROR);
				errorAlert.initOwner(mainApp.getPrimaryStage());
				errorAlert.setTitle("Error");
				errorAlert.setHeaderText("Error opening TCX file");
				errorAlert.setContentText(e.getMessage());
				errorAlert.showAndWait();
			} finally {
				mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.DEFAULT);
			}
    	}
    }
    
    /**
     * Both a Garmin sport label and a Suunto choice are required; otherwise only the warning is
     * shown.
     */
    @FXML
    public void onSaveMapping() {
    	if (!StringUtils.isBlank(sport.getText()) && suuntoSport.getValue() != null) {
	    	try {
	    		final IMapping mapping = GarminMapping.getInstance();
	    		// Keyed by the Garmin sport text in the label, with the SuuntoSport constant name
	    		// as the value, then persisted through the mapping singleton.
	    		mapping.getSportTypeMap().put(sport.getText(), suuntoSport.getValue().name());
	    		mapping.save();
	    		
	    		Alert infoAlert = new Alert(Alert.AlertType.INFORMATION);
				infoAlert.initOwner(mainApp.getPrimaryStage());
				infoAlert.setTitle(null);
				infoAlert.setHeaderText(null);
				infoAlert.setContentText("Mapping saved!");
				infoAlert.showAndWait();
	    	} catch (Exception e) {
	    		Alert errorAlert = new Alert(Alert.AlertType.ERROR);
				errorAlert.initOwner(mainApp.getPrimaryStage());
				errorAlert.setTitle("Error");
				errorAlert.setHeaderText("Mapping couldn't be saved!");
				errorAlert.setContentText(e.getMessage());
				errorAlert.showAndWait();
	    	}
    	} else {
    		Alert warningAlert = new Alert(Alert.AlertType.WARNING);
			warningAlert.initOwner(mainApp.getPrimaryStage());
			warningAlert.setTitle("Warning");
			warningAlert.setHeaderText("Sport fields missing");
			warningAlert.setContentText("Garmin sport is missing or Suunto sport is empty!");
			warningAlert.showAndWait();
    	}
    }
    
    /**
     * Runs before FXML injection, so only non-UI state is set here. If either call throws, the
     * trace is printed and the field that was not reached stays null.
     */
    public GarminSingleViewController() {
    	try {
    		config = Config.getInstance();
			converter = Factory.createConverter(Factory.Format.GARMIN);
		} catch (Exception e) {
			//TODO: handle this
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
    
    /**
     * The move panel starts hidden until a load or file open succeeds.
     */
    private void initComponents() {
    	movePane.setVisible(false);
    	suuntoSport.setItems(optionsSuuntoSport);
    	
    	TextFormatter<Long> longTextFormatter = new TextFormatter<Long>(new LongStringConverter());
    	
    	activityId.setTextFormatter(longTextFormatter);
    	// Strips every non-digit on each edit; for example, typing "12a3" leaves "123".
    	activityId.textProperty().addListener(new ChangeListener<String>() {
    	    @Override
    	    public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
    	        if (!newValue.matches("\\d*")) {
    	            activityId.setText(newValue.replaceAll("[^\\d]", ""));
    	        }
    	    }
    	});
    	
    	// Opens the Movescount link in the system browser, and failures are only printed.
    	moveLink.setOnAction((ActionEvent event) -> {
    		try {
    			Desktop.getDesktop().browse(new URI(moveLink.getText()));
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
    	});
    	
    	// Each radio button enables its own input path and disables the other one, which keeps
    	// onSend's branch in line with the data that was loaded.
    	garminRadioButton.setOnAction((ActionEvent event) -> {
    		activityId.setDisable(false);
    		loadButton.setDisable(false);
    		tcxFile.setDisable(true);
    		openFileButton.setDisable(true);
    	});
    	
    	tcxFileRadioButton.setOnAction((ActionEvent event) -> {
    		activityId.setDisable(true);
    		loadButton.setDisable(true);
    		tcxFile.setDisable(false);
    		openFileButton.setDisable(false);
    	});
    	
    	saveMappingButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.SAVE));
    	loadButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.CLOUD_DOWNLOAD));
    	openFileButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.UPLOAD));
    	sendButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.SEND));
    	resetButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.REFRESH));
    }
    
    /**
     * setAll replaces the filters, so calling this on every open does not pile up duplicate TCX
     * filters.
     */
    private void configureFileChooser(final FileChooser fileChooser) {
    	fileChooser.setTitle("Open TCX file");
    	// The starting folder comes from the saved config, which onOpenFile updates after each
    	// chosen file.
    	fileChooser.setInitialDirectory(new File(config.getLastDirectory()));
    	fileChooser.getExtensionFilters().setAll(
    			new FileChooser.ExtensionFilter("TCX", "*.tcx"));
    }
    
    /**
     * Clears the editable move fields and the shown link, so a new load starts with no sport, no
     * delay and no link checkbox.
     */
    private void resetMoveFields() {
    	title.setText("");
    	description.setText("");
    	addHttpLink.setSelected(false);
    	startDelay.setValue(0);
    	moveLink.setText("");
    	// Clearing the combo box means onSend needs a new sport choice or a mapped sport from the
    	// next load.
    	suuntoSport.setValue(null);
    	sport.setText("");
    }
    
    /**
     * Drops both Garmin and TCX data so onSend cannot reuse data from an earlier activity or file.
     */
    private void resetActivity() {
    	activity = null;
    	splits = null;
    	activityDetails = null;
    	tcd = null;
    }

}
