/*
 * Edits one source's sport mapping as a table of rows, each pairing a source sport name with a
 * SuuntoSport. setSource picks the GARMIN or POLAR mapping, sets up the columns and copies the map
 * into the observable data list behind the table. Table edits, adds and removals change only that
 * list. onSave rebuilds the map from the list and saves it, while onCancel reloads the list from
 * the map and discards unsaved edits. setSource and setMainApp must both run before any button
 * handler, since the handlers use mapping and the owner stage.
 */
package at.obvetro.activitymoverfx.views;

import at.obvetro.activitymoverfx.MainApp;
import at.obvetro.activitymoverfx.enums.Source;
import at.obvetro.activitymoverfx.enums.SuuntoSport;
import at.obvetro.activitymoverfx.models.jaxb.GarminMapping;
import at.obvetro.activitymoverfx.models.jaxb.IMapping;
import at.obvetro.activitymoverfx.models.jaxb.PolarMapping;

import java.util.Iterator;
import java.util.Map;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;

import org.controlsfx.glyphfont.FontAwesome;
import org.controlsfx.glyphfont.Glyph;

public class MappingViewController {
    @FXML
    private TableView<Data> dataTable;
    @FXML
    private TableColumn<Data, String> sportColumn;
    @FXML
    private TableColumn<Data, SuuntoSport> suuntoSportColumn;
    @FXML
    private Button cancelButton;
    @FXML
    private Button saveButton;
    @FXML
    private Button addButton;
    @FXML
    private Button removeButton;
    
    private MainApp mainApp;
    private Source source;
    private IMapping mapping;
    /**
     * The table's backing list, shared by reference with dataTable and returned by getData; it is
     * the working copy until onSave.
     */
    private ObservableList<Data> data = FXCollections.observableArrayList();
    private ObservableList<SuuntoSport> optionsSuuntoSport = FXCollections.observableArrayList(SuuntoSport.values());
    
    @FXML
    private void onCancel() {
        initData();
    }
    
    @FXML
    private void onSave() {
        try {
            // The map is cleared first so that rows removed in the table also leave the map. Rows
            // are put in list order, so with two rows for the same sport name the later one wins,
            // and an unedited added row is stored under an empty name.
            mapping.getSportTypeMap().clear();
            data.stream().forEach((s) -> mapping.getSportTypeMap().put(s.getSport(), s.getSuuntoSport().name()));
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

    @FXML
    private void onAdd() {
        // A new row starts with an empty sport name and NOT_SPECIFIED_SPORT and is edited in place
        // in the table.
        data.add(new Data("", SuuntoSport.NOT_SPECIFIED_SPORT));
    }
    
    @FXML
    private void onRemove() {
        // getSelectedIndex returns -1 when no row is selected, which leads to the warning.
        int selectedIndex = dataTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            dataTable.getItems().remove(selectedIndex);
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle(null);
            alert.setHeaderText("No row selected");
            alert.setContentText("Please select a row in the table");
            alert.showAndWait();
        }
    }
    
    public void setSource(Source source) {
        this.source = source;
        
        try {
            // Only GARMIN and POLAR select a mapping here; any other Source leaves mapping
            // unchanged, and a failing getInstance is only printed.
            switch (source) {
                case GARMIN:
                    mapping = GarminMapping.getInstance();
                    break;
                case POLAR:
                    mapping = PolarMapping.getInstance();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // Columns are set up before the rows are copied; the sport column header is the source's
        // description plus " Sport", so a description X gives "X Sport".
        initComponents();
        initData();
    }
    
    public ObservableList<Data> getData() {
        return data;
    }

    @FXML
    private void initialize() {
    }
    
    public void setMainApp(MainApp mainApp) {
        this.mainApp = mainApp;
    }
    
    /**
     * Rebuilds the rows from the saved map in the map's iteration order. SuuntoSport.valueOf
     * throws IllegalArgumentException for a stored value that is not a constant name, and onSave
     * writes values with name() so that they match.
     */
    private void initData() {
        data.clear();
        
        Iterator<Map.Entry<String, String>> iterator = mapping.getSportTypeMap().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            data.add(new Data(entry.getKey(), SuuntoSport.valueOf(entry.getValue())));
        }
    }
    
    private void initComponents() {
        sportColumn.setText(String.format("%s Sport", source.getDescription()));
        // Text cells commit edits directly into the row's StringProperty, because the cell value
        // factory returns that property itself rather than a copy.
        sportColumn.setCellFactory(TextFieldTableCell.forTableColumn());
        sportColumn.setCellValueFactory((TableColumn.CellDataFeatures<Data, String> features) -> features.getValue().getSportProperty());
        
        // The combo cells offer every SuuntoSport and likewise write the choice back into the
        // row's own property.
        suuntoSportColumn.setCellFactory(ComboBoxTableCell.forTableColumn(optionsSuuntoSport));
        suuntoSportColumn.setCellValueFactory((TableColumn.CellDataFeatures<Data, SuuntoSport> features) -> features.getValue().getSuuntoSportProperty());
        
        dataTable.setItems(data);
        saveButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.SAVE));
        cancelButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.REMOVE));
        addButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.PLUS));
        removeButton.setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.REMOVE));
    }
    
    /**
     * A single editable table row; the columns bind to its two properties, so table edits change
     * the row directly, and onSave reads the rows through the plain getters.
     */
    public class Data { 
        private final StringProperty sport;
        private final ObjectProperty<SuuntoSport> suuntoSport;
        
        public StringProperty getSportProperty() {
            return sport;
        }
        
        public String getSport() {
            return sport.get();
        }

        public void setSport(String sportName) {
            sport.set(sportName);
        }
        
        public ObjectProperty<SuuntoSport> getSuuntoSportProperty() {
            return suuntoSport;
        }
        
        public SuuntoSport getSuuntoSport() {
            return suuntoSport.get();
        }
        
        public void setSuuntoSport(SuuntoSport suuntoSport) {
            this.suuntoSport.set(suuntoSport);
        }

        public Data(String sportName, SuuntoSport suuntoSport) {
            this.sport = new SimpleStringProperty(sportName);
            this.suuntoSport = new SimpleObjectProperty<>(suuntoSport);
        }
        
        public Data() {
            this.sport = new SimpleStringProperty();
            this.suuntoSport = new SimpleObjectProperty<>();
        }
    }
}
