/*
 * A JavaFX controller lets the user pick a date range, load the Polar activities in that range
 * into an editable table, choose a Suunto sport for each row, and upload every row as a Move.
 * onLoad fills the shared data list from Constants.HTTP_CONNECTOR and swaps the panes. onSend runs
 * the task from createTransferTask on a background thread behind a modal progress dialog, and
 * onReset clears the list and restores the panes. The task fetches each exercise, converts it with
 * converter, posts it, and writes the outcome back to the row through Platform.runLater, so
 * properties bound to the table change on the FX thread. setMainApp must be called before onLoad
 * or onSend, because both use the primary stage.
 */
package at.obvetro.activitymoverfx.views;

import at.obvetro.activitymoverfx.MainApp;
import at.obvetro.activitymoverfx.converter.PolarConverter;
import at.obvetro.activitymoverfx.enums.Source;
import at.obvetro.activitymoverfx.enums.SuuntoSport;
import at.obvetro.activitymoverfx.models.json.suunto.Move;
import at.obvetro.activitymoverfx.models.jsoup.polar.PolarListEntry;
import at.obvetro.activitymoverfx.models.sax.polar.PolarExercise;
import at.obvetro.activitymoverfx.utils.Constants;
import at.obvetro.activitymoverfx.utils.DateUtils;

import java.awt.Desktop;
import java.net.URI;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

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
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Slider;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.Pane;
import javafx.stage.Modality;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.dialog.ProgressDialog;
import org.controlsfx.glyphfont.FontAwesome;
import org.controlsfx.glyphfont.Glyph;

/**
 * View-Controller for the Polar Multiple-Page.
 * 
 */
public class PolarMultipleViewController {

	@FXML
	private Button loadButton;
	@FXML
	private Button sendButton;
	@FXML
	private Button resetButton;
	@FXML
	private Pane movePane;
	@FXML
	private Pane activityPane;
	@FXML
	private CheckBox addHttpLink;
	@FXML
	private Slider startDelay;
	@FXML
	private DatePicker fromDate;
	@FXML
	private DatePicker toDate;
	@FXML
	private TableView<PolarData> polarDataTable;
	@FXML
	private TableColumn<PolarData, String> activityIdColumn;
	@FXML
	private TableColumn<PolarData, String> startdateColumn;
	@FXML
	private TableColumn<PolarData, String> nameColumn;
	@FXML
	private TableColumn<PolarData, String> descriptionColumn;
	@FXML
	private TableColumn<PolarData, String> sportColumn;
	@FXML
	private TableColumn<PolarData, SuuntoSport> suuntoSportColumn;
	@FXML
	private TableColumn<PolarData, String> statusColumn;
	@FXML
	private TableColumn<PolarData, String> messageColumn;
	@FXML
	private TableColumn<PolarData, String> moveColumn;

	private MainApp mainApp;
	private PolarConverter converter;
	/**
	 * The combo box choices in the Suunto sport column: one entry per SuuntoSport constant.
	 */
	private ObservableList<SuuntoSport> optionsSuuntoSport = FXCollections.observableArrayList(SuuntoSport.values());
	/**
	 * This list backs the table. onLoad fills it, onLoad and onReset clear it, and the transfer
	 * task reads it row by row on a worker thread.
	 */
	private ObservableList<PolarData> data = FXCollections.observableArrayList();

	public ObservableList<PolarData> getData() {
		return data;
	}

	/**
	 * The constructor.
	 */
	public PolarMultipleViewController() {
		try {
			this.converter = new PolarConverter();
		} catch (Exception e) {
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

	private void initComponents() {

		// The move pane stays hidden until a load succeeds.
		movePane.setVisible(false);

		activityIdColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		// Each column binds straight to the row's property, so later setters such as setStatus
		// redraw the cell without refreshing the table.
		activityIdColumn.setCellValueFactory(features -> features.getValue().getActivityIdProperty());

		startdateColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		startdateColumn.setCellValueFactory(features -> features.getValue().getStartDateProperty());

		nameColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		nameColumn.setCellValueFactory(features -> features.getValue().getNameProperty());

		sportColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		sportColumn.setCellValueFactory(features -> features.getValue().getSportProperty());

		// The user can override the mapped sport per row here; the transfer task reads the
		// selected value when it reaches that row.
		suuntoSportColumn.setCellFactory(ComboBoxTableCell.forTableColumn(optionsSuuntoSport));
		suuntoSportColumn.setCellValueFactory(features -> features.getValue().getSuuntoSportProperty());

		statusColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		statusColumn.setCellValueFactory(features -> features.getValue().getStatusProperty());

		messageColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		messageColumn.setCellValueFactory(features -> features.getValue().getMessageProperty());

		// Move cells show the row's move value as a clickable link.
		moveColumn.setCellFactory(column -> new TableCell<PolarData, String>() {
			@Override
			protected void updateItem(String item, boolean empty) {
				super.updateItem(item, empty);
				// Cells are reused while scrolling, so an empty cell must drop any link left by an
				// earlier row.
				if (empty) {
					setGraphic(null);
					return;
				}

				Hyperlink hyperlink = new Hyperlink(item);
				hyperlink.setOnAction(event -> {
					try {
						// The link text is parsed as a URI and opened in the default browser.
						// Parse or browse failures are only printed.
						Desktop.getDesktop().browse(new URI(hyperlink.getText()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				});

				setGraphic(hyperlink);
			}
		});
		moveColumn.setCellValueFactory(features -> features.getValue().getMoveProperty());

		loadButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.CLOUD_DOWNLOAD));
		sendButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.SEND));
		resetButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.REFRESH));
		// Binding the list here means rows added or removed later show up in the table
		// automatically.
		polarDataTable.setItems(data);
	}

	/**
	 * Loads the activities between the two picked dates, replacing any rows already shown.
	 */
	@FXML
	public void onLoad() {

		
		// set default values (if from and to date are empty)
		if (this.fromDate.getValue() == null) {
			// Empty pickers get wide defaults and are written back, so the user sees the range
			// that was actually used.
			this.fromDate.setValue(LocalDate.of(1970, 1, 1));
		}
		if (this.toDate.getValue() == null) {
			this.toDate.setValue(LocalDate.of(9999, 12, 30));
		}

		// validation
		if (this.fromDate.getValue().isAfter(this.toDate.getValue())) {
			// A reversed range stops the load before any request is made or the list is cleared.
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.initOwner(this.mainApp.getPrimaryStage());
			alert.setTitle("Warning");
			alert.setHeaderText("Validation");
			alert.setContentText("From date is afer to date!");

			alert.showAndWait();
			return;
		}

		// wait cursor
		this.mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.WAIT);

		// The list is cleared before the request, so a load that fails partway keeps only the rows
		// added before the failure.
		this.data.clear();

		try {
			// Both bounds are midnight at the start of the picked day in the system default time
			// zone.
			Date start = Date
					.from(this.fromDate.getValue().atStartOfDay(ZoneId.systemDefault()).toInstant());
			Date end = Date.from(this.toDate.getValue().atStartOfDay(ZoneId.systemDefault()).toInstant());

			// read activities
			for (PolarListEntry polarListEntry : Constants.HTTP_CONNECTOR.getPolarActivities(start, end)) {

				this.data.add(new PolarData(polarListEntry));
			}

			// After a successful load, the move pane appears and the activity pane stays disabled
			// until onReset.
			this.movePane.setVisible(true);
			this.activityPane.setDisable(true);

		} catch (Exception e) {

			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.initOwner(this.mainApp.getPrimaryStage());
			alert.setTitle("Error");
			alert.setHeaderText("Error loading Activities");
			alert.setContentText(e.getMessage());

			alert.showAndWait();

		} finally {
			// normal cursor
			this.mainApp.getPrimaryStage().getScene().getRoot().setCursor(Cursor.DEFAULT);
		}
	}

	/**
	 * Starts the upload of all rows, showing a progress dialog tied to the task's message and
	 * progress.
	 */
	@FXML
	public void onSend() {

		// The task is created here on the FX thread, because createTransferTask reads the slider
		// and checkbox values.
		Task<Void> task = createTransferTask();

		ProgressDialog dlg = new ProgressDialog(task);
		dlg.setTitle("MXActivityMover");
		dlg.initOwner(this.mainApp.getPrimaryStage());
		dlg.setHeaderText("Transfer Moves");

		dlg.initModality(Modality.WINDOW_MODAL);

		ButtonType cancel = new ButtonType("Cancel", ButtonBar.ButtonData.CANCEL_CLOSE);
		dlg.getDialogPane().getButtonTypes().add(cancel);

		Button cancelButton = (Button) dlg.getDialogPane().lookupButton(cancel);
		// Cancel only flags the task. The loop checks the flag before each row, so a row already
		// uploading finishes first.
		cancelButton.addEventFilter(ActionEvent.ACTION, event -> {
			task.cancel();
		});

		// execute task in new thread
		Thread th = new Thread(task);
		th.start();
	}
	
	/**
	 * Returns the page to its pre-load state: no rows, move pane hidden, date selection enabled
	 * again.
	 */
	@FXML
	public void onReset() {
		
		this.data.clear();
		this.movePane.setVisible(false);
		this.activityPane.setDisable(false);
	}

	/**
	 * Builds a task that transfers every row in data in order. The settings are fixed when the
	 * task is created.
	 */
	public Task<Void> createTransferTask() {
		// The controls are read here, on the FX thread, when the transfer starts.
		final int startDelaySeconds = Double.valueOf(startDelay.getValue()).intValue();
		final boolean addLink = addHttpLink.isSelected();
		return new Task<Void>() {

			@Override
			protected Void call() {

				// The row count is taken once and is the denominator for progress.
				int allItems = getData().size();
				int currentItems = 0;
				
				for (PolarData data : getData()) {

					if (isCancelled()) {
						break;
					}

					// The dialog's message shows the name of the row being processed.
					this.updateMessage(data.getName());
					
					try {
						
						// get suuntoSport from table
						int sportId = data.getSuuntoSport().getId();

						// get polar activity
						PolarExercise polarExercise = Constants.HTTP_CONNECTOR.getPolarActivity(data.getActivityId());
						// A missing exercise is turned into an exception so the row gets an error
						// status with this message.
						if(polarExercise == null) {
							throw new Exception("Polar exercise couldn't be loaded!");
						}

						// convert activity
						Move move = converter.convert(polarExercise, sportId);
						// The converted start time is shifted by the chosen delay in seconds.
						move.setLocalStartTime(DateUtils.addSecondsToMoveWithMS(move.getLocalStartTime(),
								startDelaySeconds));

						// concat notes
						StringBuilder notes = new StringBuilder();
						// Notes are built as name, a blank line, description, a blank line, then
						// the optional link. For example, name "Run" with an empty description and
						// the link turned on gives "Run", two newlines, then the link.
						if (!StringUtils.isEmpty(data.getName())) {
							notes.append(data.getName()).append("\n\n");
						}
						if (!StringUtils.isEmpty(data.getDescription())) {
							notes.append(data.getDescription()).append("\n\n");
						}
						if (addLink) {
							// The %id% placeholder in the analysis address is replaced with the
							// row's activity id.
							notes.append("https://www.polarpersonaltrainer.com/user/calendar/item/analyze.ftl?id=%id%&r"
									.replaceAll("%id%", data.getActivityId()));
						}
						move.setNotes(notes.toString());

						// upload to movescount
						String result = Constants.HTTP_CONNECTOR.postMove(move);
						// The row's move link is the movescount base address followed by the
						// string returned from postMove.
						// if all is okay => set status, on the FX thread that shows the row
						Platform.runLater(() -> {
							// On success, the move link is set and any earlier message is cleared.
							data.setMove("http://www.movescount.com/moves/move" + result);
							data.setStatus("Ok");
							data.setMessage("");
						});

					} catch (Exception e) {

						// error => set message; a null message counts as a plain error
						Platform.runLater(() -> {
							// A message containing "[409]" marks the row as already transferred.
							// Any other failure marks it as an error, and the exception message is
							// copied to the row either way.
							if (e.getMessage() != null && e.getMessage().contains("[409]")) {
								data.setStatus("Already transfered");
							} else {
								data.setStatus("Error");
							}
							data.setMessage(e.getMessage());
						});

					} finally {

						// The counter also advances for failed rows, so without cancellation
						// progress ends at allItems of allItems.
						currentItems++;

						this.updateProgress(currentItems, allItems);
					}
				}

				return null;
			}
		};
	}

	/**
	 * Bean for the table.
	 */
	public class PolarData {

		/**
		 * The list entry the row was built from is kept, but the transfer uses only the copied
		 * properties.
		 */
		private final PolarListEntry activity;

		private final StringProperty activityId = new SimpleStringProperty();
		private final StringProperty startDate = new SimpleStringProperty();
		private final StringProperty name = new SimpleStringProperty();
		private final StringProperty description = new SimpleStringProperty();
		private final StringProperty sport = new SimpleStringProperty();
		private final ObjectProperty<SuuntoSport> suuntoSport = new SimpleObjectProperty<SuuntoSport>();
		private final StringProperty status = new SimpleStringProperty();
		private final StringProperty message = new SimpleStringProperty();
		private final StringProperty move = new SimpleStringProperty();

		public PolarListEntry getActivity() {
			return this.activity;
		}

		public StringProperty getActivityIdProperty() {
			return this.activityId;
		}

		public StringProperty getStartDateProperty() {
			return this.startDate;
		}

		public StringProperty getNameProperty() {
			return this.name;
		}

		public StringProperty getDescriptionProperty() {
			return this.description;
		}

		public StringProperty getStatusProperty() {
			return this.status;
		}

		public StringProperty getMessageProperty() {
			return this.message;
		}

		public StringProperty getMoveProperty() {
			return this.move;
		}

		public StringProperty getSportProperty() {
			return this.sport;
		}

		public ObjectProperty<SuuntoSport> getSuuntoSportProperty() {
			return this.suuntoSport;
		}

		public String getActivityId() {
			return this.activityId.get();
		}

		public String getStartDate() {
			return this.startDate.get();
		}

		public String getName() {
			return this.name.get();
		}

		public String getDescription() {
			return this.description.get();
		}

		public String getSport() {
			return this.sport.get();
		}

		public SuuntoSport getSuuntoSport() {
			return this.suuntoSport.get();
		}

		public String getStatus() {
			return this.status.get();
		}

		public String getMessage() {
			return this.message.get();
		}

		public String getMove() {
			return this.move.get();
		}

		public void setActivityId(String activityId) {
			this.activityId.set(activityId);
		}

		public void setStartDate(String date) {
			this.startDate.set(date);
		}

		public void setName(String name) {
			this.name.set(name);
		}

		public void setDescription(String description) {
			this.description.set(description);
		}

		public void setSport(String sport) {
			this.sport.set(sport);
		}

		public void setSuuntoSport(final SuuntoSport value) {
			this.suuntoSport.set(value);
		}

		public void setStatus(String status) {
			this.status.set(status);
		}

		public void setMessage(String message) {
			this.message.set(message);
		}

		public void setMove(String move) {
			this.move.set(move);
		}

		/**
		 * Copies the list entry into properties. The description starts empty, and status, message
		 * and move stay empty until a transfer runs. The Suunto sport is looked up from the Polar
		 * sport name through SuuntoSport.getSuuntoSport with Source.POLAR.
		 */
		public PolarData(PolarListEntry polarActivity) {

			this.activity = polarActivity;

			setActivityId(polarActivity.getActivityId());
			setStartDate(polarActivity.getStart());
			setName(polarActivity.getName());
			setDescription("");
			setSport(polarActivity.getSport());
			setSuuntoSport(SuuntoSport.getSuuntoSport(Source.POLAR, polarActivity.getSport()));
			setStatus("");
			setMessage("");
			setMove("");
		}
	}
}
