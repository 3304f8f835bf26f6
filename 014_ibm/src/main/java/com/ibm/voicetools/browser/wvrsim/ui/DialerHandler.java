package com.ibm.voicetools.browser.wvrsim.ui;

import com.ibm.telephony.directtalk.DialpadUpdate;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * The simulator view's receiver of dial pad status: the simulator calls updateStatus over RMI and
 * the view shows the text.
 */
public class DialerHandler extends UnicastRemoteObject implements DialpadUpdate
{
	private SimView view;

	public DialerHandler(SimView view) throws RemoteException
	{
		this.view = view;
	}

	public void updateStatus(String s) throws RemoteException
	{
		view.updateStatus(s);
	}
}
