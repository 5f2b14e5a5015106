// Stand-in for the designer's multiple-choice wizard page: one toggle per choice key; the chosen key decides
// the next page.
package ilog.views.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizardPage;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

public class IlvMultiChoicePage extends IlvBuilderWizardPage {
    private final String[] choiceKeys;
    private final String description;
    private final Map<String, JRadioButton> buttons = new HashMap<String, JRadioButton>();
    private String selectedKey;

    public IlvMultiChoicePage(String name, String title, String description, String[] choiceKeys) {
        super(name);
        setTitle(title);
        this.description = description;
        this.choiceKeys = choiceKeys;
    }

    public void init() {
        super.init();
        if (description != null) {
            add(description);
        }
        vspace();
        ButtonGroup group = new ButtonGroup();
        for (final String key : choiceKeys) {
            JRadioButton b = new JRadioButton(getChoiceLabel(key));
            String icon = getChoiceIcon(key);
            URL url = icon == null ? null : getClass().getResource(icon);
            if (url != null) {
                b.setIcon(new ImageIcon(url));
            }
            b.setToolTipText(getChoiceTooltip(key));
            b.addActionListener(e -> select(key));
            group.add(b);
            buttons.put(key, b);
            add(b);
        }
    }

    public void enterDone() {
        super.enterDone();
        String key = getSelectedChoiceKey();
        if (buttons.containsKey(key)) {
            buttons.get(key).setSelected(true);
            select(key);
        }
    }

    private void select(String key) {
        if (choiceSelected(key)) {
            selectedKey = key;
            setNextEnabled(true);
        }
    }

    public IlvWizardPage getFollowingPage() {
        return selectedKey == null ? null : getNextPage(selectedKey);
    }

    protected boolean choiceSelected(String key) {
        return true;
    }

    protected String getSelectedChoiceKey() {
        return selectedKey != null ? selectedKey : choiceKeys[0];
    }

    protected String getChoiceLabel(String key) {
        return key;
    }

    protected String getChoiceIcon(String key) {
        return null;
    }

    protected String getChoiceTooltip(String key) {
        return null;
    }

    protected IlvWizardPage getNextPage(String key) {
        return getWizard().getOrCreatePage(getNextPageName());
    }
}
