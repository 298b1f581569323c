/*
 * Backs the main window. Menu handlers forward to `MainApp` to switch views, or open a fixed web
 * address, collect and post feedback, check for a newer release and show an about box. On FXML
 * load, initComponents adds four image buttons, a single and a multi one for each source, to the
 * two accordion sections and opens the first. Most handlers and every button action use `mainApp`,
 * so setMainApp has to run before the user can trigger them. The feedback dialog keeps its
 * validator in the `validationSupport` field, which the dialog's Send filter reads while it is
 * open.
 */
package at.obvetro.activitymoverfx.views;

import at.obvetro.activitymoverfx.MainApp;
import at.obvetro.activitymoverfx.enums.Source;
import at.obvetro.activitymoverfx.utils.Constants;

import java.awt.Desktop;
import java.net.URI;
import java.util.Optional;
import java.util.stream.Stream;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Accordion;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.image.Image;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.util.Callback;

import org.controlsfx.validation.ValidationMessage;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;

public class RootLayoutController {
    @FXML
    private VBox garminVBox;
    @FXML
    private VBox polarVBox;
    @FXML
    private TitledPane garminTitledPane;
    @FXML
    private TitledPane polarTitledPane;
    @FXML
    private Accordion accordion;

    private MainApp mainApp;

    /**
     * Replaced by a fresh instance on each onFeedback call; the initial one holds no validators.
     */
    private ValidationSupport validationSupport = new ValidationSupport();

    @FXML
    private void onConfiguration() {
        mainApp.showConfigurationView();
    }

    @FXML
    private void onGarminMapping() {
        mainApp.showMappingView(Source.GARMIN);
    }

    @FXML
    private void onPolarMapping() {
        mainApp.showMappingView(Source.POLAR);
    }

    @FXML
    private void onHelp() {
        try {
            // Any failure to open the browser, such as a platform without desktop support, is
            // shown as an error alert with the exception message.
            Desktop.getDesktop().browse(new URI("http://goo.gl/c5N9L"));
        } catch (Exception e) {
            Alert alert = new Alert(AlertType.ERROR);
            alert.initOwner(mainApp.getPrimaryStage());
            alert.setTitle("Error");
            alert.setHeaderText("Error opening Help");
            alert.setContentText(e.getMessage());
            alert.showAndWait();
        }
    }

    @FXML
    private void onFeedback() {
        // Create the custom dialog.
        Dialog<Feedback> dialog = new Dialog<>();
        dialog.setTitle("Feedback");
        dialog.setHeaderText("Please enter your feedback");
        dialog.setResizable(true);
        ((Stage)dialog.getDialogPane().getScene().getWindow()).getIcons().add(new Image(this.getClass().getResourceAsStream("/at/obvetro/activitymoverfx/resources/logo.png")));

        Label labelName = new Label("Name");
        Label labelMail = new Label("E-Mail");
        Label labelFeedback = new Label("Feedback");

        TextField feedbackName = new TextField();
        TextField feedbackMail = new TextField();
        TextArea feedbackText = new TextArea();

        // Only the mail field is mandatory; name and feedback text may stay empty. Each dialog
        // gets its own validation, so the fields of a dialog closed before don't count.
        validationSupport = new ValidationSupport();
        validationSupport.registerValidator(feedbackMail, Validator.createEmptyValidator("Please enter a value for E-Mail!"));

        GridPane pane = new GridPane();
        pane.setHgap(10);
        pane.setVgap(10);

        // Col / row
        pane.add(labelName, 1, 1);
        pane.add(feedbackName, 2, 1);
        pane.add(labelMail, 1, 2);
        pane.add(feedbackMail, 2, 2);
        pane.add(labelFeedback, 1, 3);
        pane.add(feedbackText, 2, 3);

        dialog.getDialogPane().setContent(pane);

        // Add buttons
        ButtonType buttonTypeOk = new ButtonType("Send", ButtonBar.ButtonData.OK_DONE);
        // Send is the only button type added; the result converter below tells it apart from any
        // other way of closing.
        dialog.getDialogPane().getButtonTypes().add(buttonTypeOk);

        Button buttonOk = (Button) dialog.getDialogPane().lookupButton(buttonTypeOk);
        // An event filter runs before the dialog handles the button's action, so consuming the
        // event here keeps the dialog open and produces no result.
        buttonOk.addEventFilter(ActionEvent.ACTION, (ActionEvent ae) -> {
            // Reads the field, which at this point holds the validator set up for this dialog's
            // mail field.
            if (validationSupport.isInvalid()) {
                Stream<ValidationMessage> messages =
                        validationSupport.getValidationResult().getErrors().stream();

                // Show only the first error and keep the dialog open
                messages.limit(1).forEach(s -> {
                    Alert alert = new Alert(AlertType.WARNING);
                    alert.initOwner(dialog.getOwner());
                    alert.setTitle("Feedback");
                    alert.setHeaderText("Mandatory fields");
                    alert.setContentText(s.getText());
                    alert.showAndWait();

                    // Consumed inside the loop, so the dialog is held open only when at least one
                    // error exists.
                    ae.consume();
                });
            }
        });

        // Convert the result to a feedback object when the send button is clicked
        dialog.setResultConverter(new Callback<ButtonType, Feedback>() {
            @Override
            public Feedback call(ButtonType b) {
                // Any other way of closing gives null, which showAndWait returns as an empty
                // Optional, and nothing is sent.
                if (b == buttonTypeOk) {
                    return new Feedback(feedbackMail.getText(), feedbackText.getText());
                }

                return null;
            }
        });

        Optional<Feedback> result = dialog.showAndWait();

        // The body is built from the dialog fields themselves; e.g. name N, mail M and text T give
        // "Feedback from N M", a blank line, the version and OS lines, a blank line, then T. An
        // empty name still leaves the space before the mail.
        if (result.isPresent()) {
        	try {
        		StringBuilder body = new StringBuilder();
        		body.append("Feedback from ").append(feedbackName.getText()).append(" ").append(feedbackMail.getText());
        		body.append("\n\n");
        		body.append("Version: ").append(Constants.VERSION);
        		body.append("\n");
        		body.append("OS: ").append(System.getProperty("os.name")).append(" ").append(System.getProperty("os.version"));
        		body.append("\n\n");
        		body.append(feedbackText.getText());
        		
        		// The dialog is already closed here, so a failing post is reported only through
        		// the error alert with the exception message.
        		Constants.HTTP_CONNECTOR.postFeedback(body.toString());
        		
        		Alert alert = new Alert(AlertType.INFORMATION);
                alert.initOwner(mainApp.getPrimaryStage());
                alert.setTitle("Feedback");
                alert.setHeaderText(null);
                alert.setContentText("Feedback successfully submitted!");
                alert.showAndWait();
        	} catch(Exception e) {
        		Alert alert = new Alert(AlertType.ERROR);
                alert.initOwner(mainApp.getPrimaryStage());
                alert.setTitle("Error");
                alert.setHeaderText("Error sending Feedback");
                alert.setContentText(e.getMessage());
                alert.showAndWait();
        	}
        }
    }

    @FXML
    private void onCheckForUpdates() {
        boolean existsNewerRelease;
        try {
            // Any error in the check, such as no network, counts as no newer release, so the user
            // then sees the up-to-date message.
            existsNewerRelease = Constants.HTTP_CONNECTOR.existsNewerRelease();
        } catch (Exception e) {
            existsNewerRelease = false;
        }

        String contentText = existsNewerRelease ? "There's a new version available!" : "You're running the latest version!";

        Alert alert = new Alert(AlertType.INFORMATION);
        alert.initOwner(mainApp.getPrimaryStage());
        alert.setTitle("MXActivityMover");
        alert.setHeaderText("Check for updates");
        alert.setContentText(contentText);
        alert.showAndWait();
    }

    @FXML
    private void onAbout() {
        // Static text only; no remote call is made.
        Alert alert = new Alert(AlertType.INFORMATION);
        alert.initOwner(mainApp.getPrimaryStage());
        alert.setTitle("MXActivityMover");
        alert.setHeaderText("About");
        alert.setContentText("Author: Jane Doe\nWebsite: http://activitymover.example");
        alert.showAndWait();
    }

    /**
     * Runs once on FXML load, before setMainApp; the buttons it creates only reach mainApp when
     * clicked, so this order holds.
     */
    @FXML
    private void initialize() {
        initComponents();
    }

    public void setMainApp(MainApp mainApp) {
        this.mainApp = mainApp;
    }

    private void initComponents() {
        // Single and multi buttons reuse the same two images for both sources; each action goes to
        // the matching MainApp view method.
        ImageButton garminSingleButton = new ImageButton("/at/obvetro/activitymoverfx/resources/single.png");
        garminSingleButton.setOnAction((ActionEvent event) -> handleSingleGarminAction(event));
        garminVBox.getChildren().add(garminSingleButton);

        ImageButton garminMultiButton = new ImageButton("/at/obvetro/activitymoverfx/resources/multi.png");
        garminMultiButton.setOnAction((ActionEvent event) -> handleMultiGarminAction(event));
        garminVBox.getChildren().add(garminMultiButton);

        ImageButton polarSingleButton = new ImageButton("/at/obvetro/activitymoverfx/resources/single.png");
        polarSingleButton.setOnAction((ActionEvent event) -> handleSinglePolarAction(event));
        polarVBox.getChildren().add(polarSingleButton);

        ImageButton polarMultiButton = new ImageButton("/at/obvetro/activitymoverfx/resources/multi.png");
        polarMultiButton.setOnAction((ActionEvent event) -> handleMultiPolarAction(event));
        polarVBox.getChildren().add(polarMultiButton);

        // Opens the first source section at start; an Accordion shows at most one expanded pane at
        // a time.
        accordion.setExpandedPane(garminTitledPane);
    }

    private void handleSingleGarminAction(ActionEvent event) {
        mainApp.showGarminSingleView();
    }

    private void handleMultiGarminAction(ActionEvent event) {
        mainApp.showGarminMultipleView();
    }

    private void handleSinglePolarAction(ActionEvent event) {
        mainApp.showPolarSingleView();
    }

    private void handleMultiPolarAction(ActionEvent event) {
        mainApp.showPolarMultipleView();
    }

    /**
     * Result type of the feedback dialog, created by its result converter only when Send closes
     * it, holding the mail and feedback text.
     */
    private class Feedback {
        private String mail;
        private String feedback;

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public Feedback(String mail, String feedback) {
            super();
            this.mail = mail;
            this.feedback = feedback;
        }

        @Override
        public String toString() {
            return "Feedback [mail=" + mail + ", feedback=" + feedback + "]";
        }
    }
}
