// Stand-in for the designer's template page: one toggle per accepted file of the template folder.
package ilog.views.builder.wizard;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class IlvFromTemplatePage extends IlvBuilderWizardPage {
    /** The folder, relative to the working directory, that holds the templates. */
    public static final String TEMPLATE_DIRECTORY = "data/templates/";

    public IlvFromTemplatePage(String name) {
        super(name);
        setTitle("Template");
        setNextPageName("Wizard_DataSource_Page");
    }

    public void init() {
        super.init();
        ButtonGroup group = new ButtonGroup();
        File[] files = new File(TEMPLATE_DIRECTORY).listFiles((d, n) -> acceptFile(n));
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            final URL url;
            try {
                url = f.getAbsoluteFile().toURI().toURL();
            } catch (MalformedURLException e) {
                continue;
            }
            JRadioButton b = new JRadioButton(f.getName());
            b.addActionListener(e -> {
                templateSelected(url);
                setNextEnabled(true);
            });
            group.add(b);
            add(b);
        }
    }

    protected boolean acceptFile(String name) {
        return true;
    }

    protected void templateSelected(Object template) {
    }

    public void enterPage() {
        super.enterPage();
    }

    public void enterDone() {
        super.enterDone();
    }

    public boolean leavePage(int direction) {
        return super.leavePage(direction);
    }
}
