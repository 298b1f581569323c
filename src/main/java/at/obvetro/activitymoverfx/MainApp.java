/*
 * Launches the JavaFX application, loads the root layout from FXML into the main window and passes
 * this instance to the root controller. Each show method loads one view's FXML from the views
 * folder beside this class and puts it in the root BorderPane's centre, replacing the view shown
 * before. It then passes this instance to the new controller; the mapping view also gets the
 * Source whose mapping it edits. start must run before any show method, since only start sets
 * rootLayout.
 */
package at.obvetro.activitymoverfx;

import at.obvetro.activitymoverfx.enums.Source;
import at.obvetro.activitymoverfx.views.ConfigurationViewController;
import at.obvetro.activitymoverfx.views.GarminMultiViewController;
import at.obvetro.activitymoverfx.views.GarminSingleViewControllerNew;
import at.obvetro.activitymoverfx.views.MappingViewController;
import at.obvetro.activitymoverfx.views.PolarMultipleViewController;
import at.obvetro.activitymoverfx.views.PolarSingleViewController;
import at.obvetro.activitymoverfx.views.RootLayoutController;

import java.io.IOException;
import java.io.UncheckedIOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

/**
 * Starts the program: the main window with its menu and accordion; each view is shown in the
 * window's centre.
 */
public class MainApp extends Application {
    /**
     * Set once in start and returned unchanged by getPrimaryStage.
     */
    private Stage primaryStage;
    /**
     * Loaded in start; a show method called before start fails with a NullPointerException here.
     */
    private BorderPane rootLayout;

    public static void main(String[] args) {
        // launch creates the Application instance, calls start on the JavaFX application thread
        // and returns only when the application exits.
        launch(args);
    }

    @Override
    public void start(Stage primaryStage) {
        this.primaryStage = primaryStage;
        primaryStage.setTitle("MXActivityMover");
        // The path is relative to this class's package, so resources/logo.png must sit in the
        // package folder of MainApp.
        primaryStage.getIcons().add(new Image(MainApp.class.getResourceAsStream("resources/logo.png")));

        FXMLLoader loader = loader("RootLayout");
        rootLayout = load(loader);
        // The controller exists only after load, so it gets this instance after loading and before
        // the stage is shown.
        loader.<RootLayoutController>getController().setMainApp(this);
        primaryStage.setScene(new Scene(rootLayout));
        primaryStage.show();
    }

    public Stage getPrimaryStage() {
        return primaryStage;
    }

    public void showConfigurationView() {
        // The type argument only types the result; a controller of another class in the FXML fails
        // with a ClassCastException at the setMainApp call.
        showView("ConfigurationView").<ConfigurationViewController>getController().setMainApp(this);
    }

    public void showMappingView(Source source) {
        MappingViewController controller = showView("MappingView").getController();
        controller.setMainApp(this);
        controller.setSource(source);
    }

    public void showGarminSingleView() {
        showView("GarminSingleView").<GarminSingleViewControllerNew>getController().setMainApp(this);
    }

    public void showGarminMultipleView() {
        showView("GarminMultiView").<GarminMultiViewController>getController().setMainApp(this);
    }

    public void showPolarSingleView() {
        showView("PolarSingleView").<PolarSingleViewController>getController().setMainApp(this);
    }

    public void showPolarMultipleView() {
        showView("PolarMultipleView").<PolarMultipleViewController>getController().setMainApp(this);
    }

    /**
     * Puts the view into the centre. The Garmin single view binds the root's cursor, which the
     * other views set, so that binding is released first.
     */
    private FXMLLoader showView(String name) {
        // Unbinding a property that isn't bound has no effect, so this also runs when the current
        // view bound nothing.
        rootLayout.cursorProperty().unbind();
        FXMLLoader loader = loader(name);
        rootLayout.setCenter(load(loader));
        return loader;
    }

    private static FXMLLoader loader(String name) {
        // For "MappingView" this resolves views/MappingView.fxml beside MainApp; a missing file
        // gives a null URL, and load then throws an IllegalStateException.
        return new FXMLLoader(MainApp.class.getResource("views/" + name + ".fxml"));
    }

    /**
     * Generic so the result takes the type it is assigned to: a BorderPane in start, a node for
     * setCenter.
     */
    private static <T> T load(FXMLLoader loader) {
        try {
            return loader.load();
        } catch (IOException e) {
            // Wrapping the checked IOException lets start and the show methods do without a throws
            // clause; an unreadable FXML file surfaces as an unchecked exception.
            throw new UncheckedIOException(e);
        }
    }
}
