/*
 * Modal dialog for adding one path. show clears the field and the result, then blocks until OK or
 * Cancel hides the dialog. OK stores the trimmed text as a one-element array only when it is not
 * empty. The caller reads getNewPaths after show returns, so one instance can be reused.
 */
package de.lorlanix.avguard.panel.config;

import de.lorlanix.framework.Environment;
import de.lorlanix.framework.resources.AVLocalizedResourceable;
import de.lorlanix.framework.resources.AVResource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Small modal dialog to type a path or pick a folder; show() returns when it closes.
 */
public class DialogAddPath extends JDialog implements AVLocalizedResourceable {

    private JTextField textPath;
    /**
     * Stays an empty array unless OK is pressed with a non-empty field.
     */
    private String[] newPaths = new String[0];

    private AVResource resource;

    public DialogAddPath() {
        this.resource = AVResource.getResource(this);
        setTitle(this.resource.getLocalizedResourceString("config_addpath_title"));
        setSize(400, 130);
        // Centers the 400x130 dialog; on a 1024x768 screen it sits at 312, 319.
        int x = (Environment.getScreenSize().width / 2) - 200;
        int y = (Environment.getScreenSize().height / 2) - 65;
        setLocation(x, y);
        setModal(true);
        getContentPane().setLayout(null);

        JLabel label = new JLabel(this.resource.getLocalizedResourceString("config_addpath_path"));
        label.setBounds(10, 10, 370, 18);
        getContentPane().add(label);

        this.textPath = new JTextField();
        this.textPath.setBounds(10, 30, 330, 24);
        getContentPane().add(this.textPath);

        JButton button = new JButton("...");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser opens at whatever path is typed in the field.
                JFileChooser chooser = new JFileChooser(DialogAddPath.this.textPath.getText());
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (chooser.showOpenDialog(DialogAddPath.this) == JFileChooser.APPROVE_OPTION) {
                    // Choosing a folder only fills the field; OK is still needed to accept it.
                    DialogAddPath.this.textPath.setText(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        });
        button.setBounds(344, 30, 36, 24);
        getContentPane().add(button);

        button = new JButton(this.resource.getLocalizedResourceString("config_addpath_ok"));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Surrounding blanks are dropped, so "  /srv  " becomes "/srv", and a field of
                // only blanks adds nothing.
                String path = DialogAddPath.this.textPath.getText().trim();
                if (path.length() > 0) {
                    DialogAddPath.this.newPaths = new String[] { path };
                }
                // Hiding the dialog ends the modal wait in show.
                setVisible(false);
            }
        });
        button.setBounds(100, 64, 90, 24);
        getContentPane().add(button);

        button = new JButton(this.resource.getLocalizedResourceString("config_addpath_cancel"));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel leaves the empty array that show set, so nothing is added.
                setVisible(false);
            }
        });
        button.setBounds(200, 64, 90, 24);
        getContentPane().add(button);
    }

    /** Shows the dialog with an empty field and blocks until it is closed */
    public void show() {
        // Both resets are needed because the dialog is reused; without them, a Cancel would return
        // the path from the previous use.
        this.textPath.setText("");
        this.newPaths = new String[0];
        // Because the dialog is modal, this call returns only after OK or Cancel hides it.
        super.show();
    }

    /** The path entered, or an empty array after Cancel or with an empty field */
    public String[] getNewPaths() {
        return this.newPaths;
    }

    public String getLocalizedResourceFilename() {
        return "de/lorlanix/avguard/panel/config/config";
    }
}
