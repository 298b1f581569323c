/*
 * Drives a JavaFX screen that collects activities, either from the Garmin service for a date range
 * or from the .tcx files of a chosen folder, into a table of GarminData rows, then converts each
 * row into a move and posts it. The observable list data is both the table's items and the set the
 * transfer task walks, so loading, sending and resetting all act on the same rows. The expected
 * order is a load (onLoad or onOpenDirectory), which fills data, shows movePane and disables
 * activityPane; then onSend, which runs createTransferTask on a background thread; then onReset to
 * go back. Per-row results are written into each row's properties on the FX thread, so the table
 * refreshes as each row finishes.
 */
package at.obvetro.activitymoverfx.views;

import at.obvetro.activitymoverfx.MainApp;
import at.obvetro.activitymoverfx.converter.Factory;
import at.obvetro.activitymoverfx.converter.IGarminConverter;
import at.obvetro.activitymoverfx.enums.Source;
import at.obvetro.activitymoverfx.enums.SuuntoSport;
import at.obvetro.activitymoverfx.models.gson.garmin.Splits;
import at.obvetro.activitymoverfx.models.gson.garmin.v2.Activity;
import at.obvetro.activitymoverfx.models.jaxb.Config;
import at.obvetro.activitymoverfx.models.jaxb.garmin.GarminManager;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.ActivityT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.SportT;
import at.obvetro.activitymoverfx.models.jaxb.garmin.v2.TrainingCenterDatabaseT;
import at.obvetro.activitymoverfx.models.json.garmin.GActivityDetails;
import at.obvetro.activitymoverfx.models.json.suunto.Move;
import at.obvetro.activitymoverfx.utils.Constants;
import at.obvetro.activitymoverfx.utils.DateUtils;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Cursor;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.Pane;
import javafx.stage.DirectoryChooser;
import javafx.stage.Modality;
import javafx.util.Callback;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.controlsfx.dialog.ProgressDialog;
import org.controlsfx.glyphfont.FontAwesome;
import org.controlsfx.glyphfont.Glyph;

public class GarminMultiViewController {

    @FXML
    private Button loadButton;

    @FXML
    private Button sendButton;

    @FXML
    private Button resetButton;

    @FXML
    private Button openDirectoryButton;

    @FXML
    private TextField tcxDirectory;

    /**
     * Hidden until a load succeeds and hidden again by onReset.
     */
    @FXML
    private Pane movePane;

    /**
     * Disabled after a successful load, so a second load needs onReset first.
     */
    @FXML
    private Pane activityPane;

    /**
     * Honoured only when garminRadioButton is also selected, because the link is built from the
     * row's activity id.
     */
    @FXML
    private CheckBox addHttpLink;

    /**
     * Its value is truncated to whole seconds and added to each move's local start time during the
     * transfer.
     */
    @FXML
    private Slider startDelay;

    @FXML
    private RadioButton garminRadioButton;

    @FXML
    private RadioButton tcxDirectoryRadioButton;

    @FXML
    private DatePicker fromDate;

    @FXML
    private DatePicker toDate;

    @FXML
    private TableView<GarminData> garminDataTable;
    
    @FXML
    private TableColumn<GarminData, String> activityIdColumn;

    @FXML
    private TableColumn<GarminData, String> startdateColumn;

    @FXML
    private TableColumn<GarminData, String> nameColumn;

    @FXML
    private TableColumn<GarminData, String> descriptionColumn;

    @FXML
    private TableColumn<GarminData, String> sportColumn;

    @FXML
    private TableColumn<GarminData, SuuntoSport> suuntoSportColumn;

    @FXML
    private TableColumn<GarminData, String> statusColumn;

    @FXML
    private TableColumn<GarminData, String> messageColumn;

    @FXML
    private TableColumn<GarminData, String> moveColumn;

    private MainApp mainApp;
    
    /**
     * One chooser is reused for every open; configureDirectoryChooser resets its title and start
     * folder before each showing.
     */
    private DirectoryChooser directoryChooser = new DirectoryChooser();
    
    /**
     * Holds the last opened directory, read by configureDirectoryChooser and saved by
     * onOpenDirectory.
     */
    private Config config;
    
    /**
     * Turns either fetched Garmin data or a parsed TCX activity into a move inside the transfer
     * task.
     */
    private IGarminConverter converter;
    
	/**
	 * Every SuuntoSport constant, offered as the choices of the sport combo box cells.
	 */
	private ObservableList<SuuntoSport> optionsSuuntoSport = FXCollections.observableArrayList(SuuntoSport.values());

	/**
	 * Shared between the table, the load handlers that fill it and the transfer task that iterates
	 * it.
	 */
	private ObservableList<GarminData> data = FXCollections.observableArrayList();
	
	/**
	 * @return the data
	 */
	public ObservableList<GarminData> getData() {
		return data;
	}

	/**
     * The constructor (is called before the initialize()-method).
     */
    public GarminMultiViewController() {
    	// If either call throws, the exception is swallowed and the field it would have set stays
    	// null.
    	try {
			this.config = Config.getInstance();
			this.converter = Factory.createConverter(Factory.Format.GARMIN);
		} catch (Exception e) {
			// ignore
		}
    }

    /**
     * Initializes the controller class. This method is automatically called
     * after the fxml file has been loaded.
     */
    @FXML
    private void initialize() {
        initComponents();
    }

    /**
     * Is called by the main application to give a reference back to itself.
     * 
     * @param mainApp
     */
    public void setMainApp(MainApp mainApp) {
        this.mainApp = mainApp;
    }

    /**
     * Called once from initialize, after the FXML fields have been injected, so every control
     * referenced here already exists.
     */
    private void initComponents() {
    	movePane.setVisible(false);
    	// The two radio buttons switch the source: this one enables the date range and load button
    	// and disables the directory controls; the next handler does the opposite.
    	garminRadioButton.setOnAction(event -> {
    		fromDate.setDisable(false);
    		toDate.setDisable(false);
    		loadButton.setDisable(false);
    		tcxDirectory.setDisable(true);
    		openDirectoryButton.setDisable(true);
    	});
    	tcxDirectoryRadioButton.setOnAction(event -> {
    		fromDate.setDisable(true);
    		toDate.setDisable(true);
    		loadButton.setDisable(true);
    		tcxDirectory.setDisable(false);
    		openDirectoryButton.setDisable(false);
    	});
    	
        // Each cell value factory returns the row's own property, so later calls such as setStatus
        // or setMove refresh the matching cell without touching the table.
        activityIdColumn.setCellFactory(TextFieldTableCell.forTableColumn() );
    	activityIdColumn.setCellValueFactory(cellData -> cellData.getValue().getActivityIdProperty());
        startdateColumn.setCellFactory(TextFieldTableCell.forTableColumn() );
    	startdateColumn.setCellValueFactory(cellData -> cellData.getValue().getStartDateProperty());
        nameColumn.setCellFactory(TextFieldTableCell.forTableColumn());
        nameColumn.setCellValueFactory( cellData -> cellData.getValue().getNameProperty());
        sportColumn.setCellFactory(TextFieldTableCell.forTableColumn());
        sportColumn.setCellValueFactory(cellData -> cellData.getValue().getSportProperty());
        // The chosen sport goes through the row's suuntoSport property, which the transfer task
        // reads via getSuuntoSport when converting.
        suuntoSportColumn.setCellFactory(ComboBoxTableCell.<GarminData, SuuntoSport> forTableColumn(optionsSuuntoSport));
        suuntoSportColumn.setCellValueFactory(cellData -> cellData.getValue().getSuuntoSportProperty());
        statusColumn.setCellFactory(TextFieldTableCell.forTableColumn() );
    	statusColumn.setCellValueFactory(cellData -> cellData.getValue().getStatusProperty());
        messageColumn.setCellFactory(TextFieldTableCell.forTableColumn() );
    	messageColumn.setCellValueFactory(cellData -> cellData.getValue().getMessageProperty());
        // Renders the move column as a clickable link instead of plain text.
        moveColumn.setCellFactory(new Callback<TableColumn<GarminData, String>, TableCell<GarminData, String>>() {
            @Override
            public TableCell<GarminData, String> call(TableColumn<GarminData, String> col) {
                return new TableCell<GarminData, String>() {
    				@Override
    				protected void updateItem(String item, boolean empty) {
    					super.updateItem(item, empty);
    					// Cells are reused while scrolling, so an empty cell must drop any link
    					// left from a previous row.
    					if (empty) {
    						setGraphic(null);
    						return;
    					}
    					// A new Hyperlink is built on every update, carrying the row's move text.
    					Hyperlink link = new Hyperlink(item);
    					link.setOnAction(event -> {
    					    try {
    							// Opens the link text in the system browser; a malformed URI or a
    							// desktop failure is only printed.
    							Desktop.getDesktop().browse(new URI(link.getText()));
    						} catch (Exception e) {
    							e.printStackTrace();
    						}
    					});        					
    					setGraphic(link);
    				}
                };
            }
        });	

    	moveColumn.setCellValueFactory(cellData -> cellData.getValue().getMoveProperty());
    	
    	loadButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.CLOUD_DOWNLOAD));
    	openDirectoryButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.UPLOAD));
    	sendButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.SEND));
    	resetButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.REFRESH));
    	// Binding the shared list here makes every later add or clear show up in the table.
    	garminDataTable.setItems(data);
    }

    private void configureDirectoryChooser(DirectoryChooser directoryChooser) {
        directoryChooser.setTitle("Open TCX directpry");
        // Starts in the folder saved by the previous pick.
        directoryChooser.setInitialDirectory(new File(config.getLastDirectory()));
    }

    /**
     * Called when the user clicks on the load button
     */
    @FXML
    public void onLoad() {
    	// An empty from-date falls back to 1970-01-01 and an empty to-date to 9999-12-30, so a
    	// load with no dates asks for everything; the picker shows the filled value afterwards.
    	if (fromDate.getValue() == null) {
    		fromDate.setValue(LocalDate.of(1970, 1, 1));
    	}
    	if (toDate.getValue() == null) {
    		toDate.setValue(LocalDate.of(9999, 12, 30));
    	}
    	// For example from 2015-03-10 to 2015-03-01 is rejected with a warning and nothing is
    	// loaded or cleared.
    	if (this.fromDate.getValue().isAfter(toDate.getValue())) {
            Alert alert = new Alert(AlertType.WARNING);
            alert.initOwner(this.mainApp.getPrimaryStage());
            alert.setTitle("Warning");
            alert.setHeaderText("Validation");
            alert.setContentText("From date is afer to date!");
            alert.showAndWait();
    		return;
    	}
    	// The load runs synchronously on the FX thread, so the wait cursor is set before the call
    	// and restored in finally whether it succeeds or fails.
    	mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.WAIT);  
    	// Earlier rows are cleared before the request, so a failed load leaves an empty table.
    	data.clear();
        try {
        	// Both bounds are midnight at the start of the chosen day in the system's time zone.
        	Date fDate = Date.from(fromDate.getValue().atStartOfDay(ZoneId.systemDefault()).toInstant());
        	Date tDate = Date.from(toDate.getValue().atStartOfDay(ZoneId.systemDefault()).toInstant());
            List<Activity> activities = Constants.HTTP_CONNECTOR.getGarminActivities(fDate, tDate);
            for (Activity activity : activities) {
            	data.add(new GarminData(activity));
            }
            
            // Only reached when every activity was added; on an exception the panes keep their
            // current state.
            movePane.setVisible(true);
            activityPane.setDisable(true);
        } catch (Exception e) {
            Alert alert = new Alert(AlertType.ERROR);
            alert.initOwner(this.mainApp.getPrimaryStage());
            alert.setTitle("Error");
            alert.setHeaderText("Error loading Activities");
            alert.setContentText(e.getMessage());
            alert.showAndWait();
        } finally {
        	mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.DEFAULT);
        }
    }

    /**
     * Called when the user clicks on the open button
     */
    @FXML
    public void onOpenDirectory() {
    	// Recomputes the start folder each time from config, which may have changed since the last
    	// pick.
    	configureDirectoryChooser(directoryChooser);
    	File dir = directoryChooser.showDialog(mainApp.getPrimaryStage());
        // A cancelled chooser returns null and leaves the table and config untouched.
        if (dir != null) {
        	mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.WAIT);  
        	// The text field shows only the folder's name, while the full path is what goes into
        	// config.
        	tcxDirectory.setText(dir.getName());
        	config.setLastDirectory(dir.getAbsolutePath());
        	try {
				// A failed save is ignored; the chosen folder is still loaded.
				config.save();
			} catch (Exception e) {
				// ignore
			}
        	// Clearing happens after the pick, so cancelling the chooser keeps the current rows.
        	data.clear();
			try {
				File[] files = dir.listFiles();
				for (File file : files) {
					// The extension test is case-insensitive, so Run.TCX is read as well as
					// run.tcx; other files are skipped.
					if (!file.getName().toLowerCase().endsWith(".tcx")) {
						continue;
					}
					// Each file is read as UTF-8 text and unmarshalled; results that are not a
					// TrainingCenterDatabaseT are ignored.
					Object object = GarminManager.getXmlAsObject(FileUtils.readFileToString(file, "UTF-8"));
					if (object instanceof TrainingCenterDatabaseT) {
						TrainingCenterDatabaseT tc = (TrainingCenterDatabaseT) object;
						tc.setFileName(file.getName());
						// A file holding several activities adds one row per activity, each named
						// after the file.
						for (ActivityT activity : tc.getActivities().getActivity()) {
							data.add(new GarminData(activity, file.getName()));
						}
					}
				}
				// As after a Garmin Connect load, the send controls are shown for the rows read.
				movePane.setVisible(true);
				activityPane.setDisable(true);
			} catch (Exception e) {
				Alert alert = new Alert(AlertType.ERROR);
	            alert.initOwner(mainApp.getPrimaryStage());
	            alert.setTitle("Error");
	            alert.setHeaderText("Error loading TCX files");
	            alert.setContentText(e.getMessage());
	            alert.showAndWait();
	            // Any unreadable file aborts the whole folder, leaving rows added so far in the
	            // table; finally still restores the cursor after this return.
	            return;				
			} finally {
	        	mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.DEFAULT);
	        }
		}
    }
    
    /**
     * Called when the user clicks on the send button
     */
     @FXML
     public void onSend() {
    	 // The task captures the delay and link choices now, on the FX thread, before it moves to
    	 // its own thread.
    	 Task<Void> task = createTransferTask();
 		ProgressDialog dialog = new ProgressDialog(task);
 	    dialog.setTitle("MXActivityMover");
 	    dialog.initOwner(this.mainApp.getPrimaryStage());
 	    dialog.setHeaderText("Transfer Moves");
 	    // Window-modal, so the main stage cannot be used while the transfer runs.
 	    dialog.initModality(Modality.WINDOW_MODAL);
 	    ButtonType buttonTypeCancel = new ButtonType("Cancel", ButtonBar.ButtonData.CANCEL_CLOSE);
 	    dialog.getDialogPane().getButtonTypes().add(buttonTypeCancel);
 	    Button cancelButton = (Button) dialog.getDialogPane().lookupButton(buttonTypeCancel);
 	    // An event filter runs before the dialog's own close handling, so the task is told to
 	    // cancel when the button is pressed.
 	    cancelButton.addEventFilter(ActionEvent.ACTION, event -> task.cancel());
 	    // The task runs off the FX thread; its progress and message are bound by the dialog.
 	    Thread th = new Thread(task);
 	    th.start();
     }
     
     /**
      * Called when the user clicks on the reset button
      */
      @FXML
      public void onReset() {
    	  // Returns the screen to the source selection state that initComponents sets up.
    	  data.clear();
    	  movePane.setVisible(false);
    	  activityPane.setDisable(false);
      }
      
      /**
       * Transfers every row in the table, one at a time, on the task's thread. Each row's status,
       * message and move link are updated from the outcome on the FX thread.
       */
      public Task<Void> createTransferTask() {
    	  // The controls are read here, on the FX thread, when the transfer starts.
    	  final int startDelaySeconds = Double.valueOf(startDelay.getValue()).intValue();
    	  // Both controls are read once here, so changing them mid-transfer has no effect.
    	  final boolean addLink = addHttpLink.isSelected() && garminRadioButton.isSelected();
    	  Task<Void> task = new Task<Void>() {

    	        @Override 
    	        protected Void call() {
    	        	// Counts rows handled, successful or not, to drive the progress bar against
    	        	// size.
    	        	int i = 0;
    	        	int size = getData().size();
    	        	for (GarminData garminData : getData()) {
    	        		// Cancellation is checked only between rows, so a row already being posted
    	        		// still finishes.
    	        		if (isCancelled()) {
    	                    break;
    	                }
    	        		String activityId = garminData.getActivityId();
    	        		// Shows the current row's name in the progress dialog.
    	        		updateMessage(garminData.getName());
    	        		try {
        	        		Move move = null;
        	        		// The row's origin picks the path: a Garmin row needs three remote
        	        		// fetches for summary, splits and details, while a TCX row is
        	        		// converted from the parsed activity alone.
        	        		if (garminData.getActivity() != null) {
		        	    		at.obvetro.activitymoverfx.models.gson.garmin.Activity activityDetails = Constants.HTTP_CONNECTOR.getGarminActivity(activityId);
		        	    		Splits splits = Constants.HTTP_CONNECTOR.getGarminActivitySplits(activityId);
		            			GActivityDetails activityData = Constants.HTTP_CONNECTOR.getGarminActivityDetails(activityId);
		        	        	move = converter.convert(activityDetails, splits, activityData, garminData.getSuuntoSport().getId());
        	        		} else if (garminData.activityT != null) {
        	        			move = converter.convert(null, garminData.activityT, garminData.getSuuntoSport().getId());
        	        		} else {
        	        			throw new Exception(String.format("No data for activity %s found!", activityId));
        	        		}
    	        			// For example a slider at 12.7 gives 12, so the move starts 12 seconds
    	        			// later than the source activity.
    	        			move.setLocalStartTime(DateUtils.addSecondsToMoveWithMS(move.getLocalStartTime(), startDelaySeconds));
    	        			// Notes are built as name, blank line, description, blank line, then
    	        			// the optional link; an empty name or description is left out along
    	        			// with its blank line.
    	        			StringBuilder description = new StringBuilder();
    	        			if (!StringUtils.isEmpty(garminData.getName())) {
    	        				description.append(garminData.getName()).append("\n\n");
    	        			}
    	        			if (!StringUtils.isEmpty(garminData.getDescription())) {
    	        				description.append(garminData.getDescription()).append("\n\n");
    	        			}
    	        			if (addLink) {
	    	        			// The %id% placeholder is replaced by the row's activity id.
	    	        			String link = "http://connect.garmin.com/activity/%id%";
    	        				description.append(link.replaceAll("%id%", garminData.getActivityId()));
    	        			}
   	        				move.setNotes(description.toString());
        	        		// The returned id is appended to the move link shown in the row.
        	        		String id = Constants.HTTP_CONNECTOR.postMove(move);
        	        		// Row properties are bound to table cells, so they are changed only on
        	        		// the FX thread.
        	        		Platform.runLater(() -> {
        	        			garminData.setMove("http://www.movescount.com/moves/move" + id);
        	        			garminData.setStatus("Ok");
        	        			garminData.setMessage("");
        	        		});
    	        		} catch (Exception e) {
    	        			Platform.runLater(() -> {
    	        				// A message containing [409] is shown as already transferred; any
    	        				// other failure, including a null message, becomes Error, and the
    	        				// message column shows the exception text.
    	        				if (e.getMessage() != null && e.getMessage().contains("[409]")) {
    	        					garminData.setStatus("Already transfered");
    	        				} else {
    	        					garminData.setStatus("Error");
    	        				}
    	        				garminData.setMessage(e.getMessage());
    	        			});
    	        		} finally {
        	        		// Progress advances in finally, so failed rows count too; with three
        	        		// rows, finishing the second reports 2 of 3.
        	        		i++;
        	        		updateProgress(i, size);
    	        		}
    	        	}
    	            return null;
    	        }
    	    };
    	    return task;
      }
      
      /**
       * One table row: observable properties feed the columns and the transfer writes results
       * back, while the source object it was built from stays fixed.
       */
      public class GarminData {
    	  private final StringProperty activityId;
    	  private final StringProperty startDate;
    	  private final StringProperty name;
    	  private final StringProperty description;
    	  private final StringProperty sport;
    	  private final ObjectProperty<SuuntoSport> suuntoSport;
    	  private final StringProperty status;
    	  private final StringProperty message;
    	  private final StringProperty move;
    	  /**
    	   * Each constructor sets exactly one of activity and activityT and leaves the other null;
    	   * the transfer task uses this to choose its conversion path.
    	   */
    	  private final Activity activity;
    	  private final ActivityT activityT;
    	  
    	  public Activity getActivity() {
			return activity;
		}
          
          public StringProperty getActivityIdProperty() {
              return activityId;
          }

          public StringProperty getStartDateProperty() {
              return startDate;
          }

          public StringProperty getNameProperty() {
              return name;
          }

          public StringProperty getDescriptionProperty() {
              return description;
          }

          public StringProperty getStatusProperty() {
              return status;
          }

          public StringProperty getMessageProperty() {
              return message;
          }

          public StringProperty getMoveProperty() {
              return move;
          }

          public StringProperty getSportProperty() {
              return sport;
          }

          public ObjectProperty<SuuntoSport> getSuuntoSportProperty() {
              return suuntoSport;
          }

		/**
		 * @return the activityId
		 */
		public String getActivityId() {
			return activityId.get();
		}

		/**
		 * @return the startDate
		 */
		public String getStartDate() {
			return startDate.get();
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name.get();
		}

		/**
		 * @return the description
		 */
		public String getDescription() {
			return description.get();
		}

		/**
		 * @return the sport
		 */
		public String getSport() {
			return sport.get();
		}

		/**
		 * @return the suuntoSport
		 */
		public SuuntoSport getSuuntoSport() {
			return suuntoSport.get();
		}

		/**
		 * @return the status
		 */
		public String getStatus() {
			return status.get();
		}

		/**
		 * @return the message
		 */
		public String getMessage() {
			return message.get();
		}

		/**
		 * @return the move
		 */
		public String getMove() {
			return move.get();
		}

		/**
		 * @param activityId the activityId to set
		 */
		public void setActivityId(String activityId) {
			this.activityId.set(activityId);
		}

		/**
		 * @param startDate the startDate to set
		 */
		public void setStartDate(String startDate) {
			this.startDate.set(startDate);
		}

		/**
		 * @param name the name to set
		 */
		public void setName(String name) {
			this.name.set(name);
		}

		/**
		 * @param description the description to set
		 */
		public void setDescription(String description) {
			this.description.set(description);
		}

		/**
		 * @param sport the sport to set
		 */
		public void setSport(String sport) {
			this.sport.set(sport);
		}

		/**
		 * @param suuntoSport the suuntoSport to set
		 */
		public void setSuuntoSport(SuuntoSport suuntoSport) {
			this.suuntoSport.set(suuntoSport);
		}

		/**
		 * @param status the status to set
		 */
		public void setStatus(String status) {
			this.status.set(status);
		}

		/**
		 * @param message the message to set
		 */
		public void setMessage(String message) {
			this.message.set(message);
		}

		/**
		 * @param move the move to set
		 */
		public void setMove(String move) {
			this.move.set(move);
		}

		/**
		 * Builds a row from a Garmin Connect activity; status, message and move start empty until
		 * the transfer fills them.
		 */
		public GarminData(Activity activityG) {
			activity = activityG;
			activityT = null;
              
	        this.activityId = new SimpleStringProperty();
	        this.startDate = new SimpleStringProperty();
	        this.name = new SimpleStringProperty();
	        this.description = new SimpleStringProperty();
	        this.sport = new SimpleStringProperty();
	        this.suuntoSport = new SimpleObjectProperty<SuuntoSport>();
	        this.status = new SimpleStringProperty();
	        this.message = new SimpleStringProperty();
	        this.move = new SimpleStringProperty();
	        
	        setActivityId(activityG.getActivity().getActivityId());
	        // The begin timestamp in milliseconds is shown through Date.toString, so it appears in
	        // the system's default time zone.
	        setStartDate(new Date(activityG.getActivity().getBeginTimestamp().getMillis()).toString());
	        setName(activityG.getActivity().getActivityName().getValue());
	        setDescription(activityG.getActivity().getActivityDescription().getValue());
	        setSport(activityG.getActivity().getActivityType().getKey());
	        // The Garmin activity type key is mapped to a SuuntoSport, which the user can then
	        // change in the combo box column.
	        setSuuntoSport(SuuntoSport.getSuuntoSport(Source.GARMIN, activityG.getActivity().getActivityType().getKey()));
	        setStatus("");
	        setMessage("");
	        setMove("");
		}
		
		/**
		 * Builds a row from one TCX activity; the file name stands in for the activity name, and a
		 * parse failure propagates to onOpenDirectory.
		 */
		public GarminData(ActivityT activityT, String fileName) throws Exception {
			this.activity = null;
			this.activityT = activityT;
              
	        this.activityId = new SimpleStringProperty();
	        this.startDate = new SimpleStringProperty();
	        this.name = new SimpleStringProperty();
	        this.description = new SimpleStringProperty();
	        this.sport = new SimpleStringProperty();
	        this.suuntoSport = new SimpleObjectProperty<SuuntoSport>();
	        this.status = new SimpleStringProperty();
	        this.message = new SimpleStringProperty();
	        this.move = new SimpleStringProperty();
	        
	        setActivityId(activityT.getId().toString());
	        // The start is taken from the first lap's time cut to 19 characters, so
	        // 2015-03-01T08:15:30.000Z becomes 2015-03-01T08:15:30 before parsing, dropping
	        // fractions and zone.
	        setStartDate(DateUtils.parseString("yyyy-MM-dd'T'HH:mm:ss", activityT.getLap().get(0).getStartTime().toString().substring(0, 19)).toString());
	        setName(fileName);
	        setDescription(activityT.getNotes());
	        SportT sport = activityT.getSport();
	        // An activity without a sport is treated as OTHER for both the shown sport and the
	        // SuuntoSport mapping.
	        String garminSport = sport == null ? SportT.OTHER.value() : sport.value();
	        setSport(garminSport);
	        setSuuntoSport(SuuntoSport.getSuuntoSport(Source.GARMIN, garminSport));
	        setStatus("");
	        setMessage("");
	        setMove("");
		}
      }
}
