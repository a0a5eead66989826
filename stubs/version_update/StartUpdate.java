// Stand-in for the online-update library's panel: it shows the update's progress and reports it as "updateEvents".
// The update server's protocol is not known here: a start only tests whether the first update URL answers and then
// reports that no update information could be received, so the program's own error path runs.
package version_update;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import AppServer.basic.PDAppServerListRow;

public class StartUpdate extends JInternalFrame
{
	private final JTextArea text = new JTextArea();
	private String[] connecting = new String[5], errors = new String[7], status = new String[23];
	private String[] urls = new String[0];
	private String event = "";
	private volatile Thread worker;

	public StartUpdate(String start, String cancel, String messageStart, String proxyHost, String proxyPort, String proxyUser,
			String proxyPassword, Frame owner)
	{
		text.setEditable(false);
		text.setText(messageStart);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		setBorder(null);
	}

	public void setConnectingMessages(String... messages)
	{
		connecting = messages;
	}

	public void setErrorMessages(String... messages)
	{
		errors = messages;
	}

	public void setStatusMessages(String... messages)
	{
		status = messages;
	}

	/** Proxy host, port, user and password; the test connection goes direct. */
	public void setProxySettings(String host, String port, String user, String password)
	{
	}

	public void setPanelSize(int width, int height, int insetX, int insetY)
	{
		setSize(width, height);
	}

	public void setURL(String[] urls)
	{
		this.urls = urls == null ? new String[0] : urls;
	}

	public void setUpdateMode(String mode)
	{
	}

	public void setShortFreeCode(String code)
	{
	}

	public void setAutomaticStart(boolean automatic)
	{
		if (automatic)
			startUpdate();
	}

	/** Fires event as the new value of "updateEvents" (always a change). */
	private void fire(String name)
	{
		String old = event;
		event = name;
		SwingUtilities.invokeLater(() -> firePropertyChange("updateEvents", old.equals(name) ? null : old, name));
	}

	private void say(String message)
	{
		SwingUtilities.invokeLater(() -> text.append("\n" + (message == null ? "" : message)));
	}

	public void startUpdate()
	{
		fire("onUpdateStart");
		fire("disableButtons");
		Thread t = new Thread(() -> {
			say(connecting[0]);
			boolean answers = false;
			try
			{
				HttpURLConnection c = (HttpURLConnection) new URL(urls[0]).openConnection();
				c.setConnectTimeout(5000);
				c.setReadTimeout(5000);
				answers = c.getResponseCode() > 0;
				c.disconnect();
			}
			catch (Exception e)
			{
			}
			if (worker != Thread.currentThread())
				return;
			say(answers ? connecting[3] : connecting[1]);
			say(errors[1]);
			fire("enableButtons");
			fire("onUpdateErrorOccurred");
		});
		worker = t;
		t.setDaemon(true);
		t.start();
	}

	public void stopUpdate()
	{
		worker = null;
		say(status[8]);
		fire("enableButtons");
		fire("onUpdateCancel");
	}

	public void tryAgainUpdate()
	{
		fire("onTryAgain");
		startUpdate();
	}

	public void clearText()
	{
		text.setText("");
	}

	/** The server has stored the permissions: the mask may now read them. */
	public void readySetPermission()
	{
		fire("onPermissions");
	}

	/** The permission codes the update server granted: none, as no update server answered. */
	public String[] getPermissionCodes()
	{
		return new String[0];
	}

	public PDAppServerListRow[] getRegistrationStaRows()
	{
		return new PDAppServerListRow[0];
	}

	public void setIdentificationValues(Hashtable identification, Vector registrations)
	{
	}

	public void setParamsfromConfiguration(Hashtable configuration)
	{
	}

	public void setVersionInfos(Properties versionInfos)
	{
	}

	public void resize(double xFactor, double yFactor)
	{
		revalidate();
	}
}
