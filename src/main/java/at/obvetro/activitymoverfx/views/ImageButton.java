package at.obvetro.activitymoverfx.views;

import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

/**
 * A button showing an image from the class path.
 */
public class ImageButton extends Button {
    public ImageButton(String resourcePath) {
        setGraphic(new ImageView(new Image(getClass().getResourceAsStream(resourcePath))));
    }
}
