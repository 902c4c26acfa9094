/*
 * Extends the embedded Xtext editor's actions with a Format action and puts it, next to a
 * find/replace action, in the "group.edit" section of the context menu. createActions registers
 * the action under the "Format" key, and fillContextMenu reads it back by that key, so the action
 * must already be registered when the menu is filled.
 */
package io.toro.coder.mongo.ui.embedded;

import io.toro.coder.messages.Messages;
import io.toro.coder.ui.control.SourceViewerFactory;
import io.toro.coder.xtend.common.ui.control.Controls;

import java.util.ResourceBundle;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.ui.IWorkbench;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditorActions;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditorMessages;
import org.eclipse.xtext.ui.editor.embedded.TextViewerOperationAction;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures;

@SuppressWarnings("all")
class CustomEmbeddedEditorActions extends EmbeddedEditorActions {
  /**
   * Key under which the format action is stored in allActions and later looked up by the key
   * handler and the context menu.
   */
  private static final String ID_FORMAT = "Format";
  
  public CustomEmbeddedEditorActions(final ISourceViewer viewer, final IWorkbench workbench) {
    super(viewer, workbench);
  }
  
  @Override
  protected void createActions() {
    super.createActions();
    final ResourceBundle bundle = EmbeddedEditorMessages.getBundleForConstructedKeys();
    // Configures the new action with Xtext's format command ID, a localized label and an
    // accelerator, then registers it under ID_FORMAT.
    final Procedures.Procedure1<TextViewerOperationAction> _function = (TextViewerOperationAction it) -> {
      it.setActionDefinitionId("org.eclipse.xtext.ui.FormatAction");
      it.setText(Messages.format());
      // MOD1 | MOD2 | 'f' is Ctrl+Shift+F, or Command+Shift+F on macOS.
      final int accelerator = SWT.MOD1 | SWT.MOD2 | 'f';
      it.setAccelerator(accelerator);
      this.setAction(CustomEmbeddedEditorActions.ID_FORMAT, it);
      final Procedures.Procedure1<KeyEvent> _function_1 = (KeyEvent it_1) -> {
        this.allActions.get(CustomEmbeddedEditorActions.ID_FORMAT).run();
      };
      // A key listener on the text widget also runs the action when this combination is pressed,
      // looking it up in allActions each time.
      Controls.onKeyPressed(this.viewer.getTextWidget(), SWT.MOD1, SWT.MOD2, 'f', _function_1);
    };
    // operator_doubleArrow applies the configuration block above to a fresh action that runs the
    // viewer's FORMAT operation.
    ObjectExtensions.<TextViewerOperationAction>operator_doubleArrow(
      new TextViewerOperationAction(bundle, "", this.viewer, ISourceViewer.FORMAT), _function);
  }
  
  @Override
  protected void fillContextMenu(final IMenuManager menu) {
    super.fillContextMenu(menu);
    // The cast assumes the viewer is a SourceViewer.
    menu.appendToGroup("group.edit", SourceViewerFactory.makeFindReplaceAction(((SourceViewer) this.viewer)));
    final IAction actionFormat = this.allActions.get(CustomEmbeddedEditorActions.ID_FORMAT);
    menu.appendToGroup("group.edit", actionFormat);
  }
}
