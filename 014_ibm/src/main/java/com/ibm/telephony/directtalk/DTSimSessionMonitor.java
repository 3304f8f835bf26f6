package com.ibm.telephony.directtalk;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * GUI used to display current status of all Sessions in an instance
 * of DT/Sim.
 */
public class DTSimSessionMonitor
    extends JFrame
{
    public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/DTSimSessionMonitor.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:24:14 extracted 04/01/14 20:09:15";

    /**
     * Window showing one row per allocated session. Its model waits for session events on its own
     * thread and applies them on the Swing event thread.
     */
    public DTSimSessionMonitor()
    {
        super("DTSim Session Monitor");
        SessionTableModel tModel = new SessionTableModel(this);
        JTable table = new JTable(tModel);
        table.setPreferredScrollableViewportSize(new Dimension(300, 70));
        JScrollPane scrollPane = new JScrollPane(table);
        setContentPane(scrollPane);

        // A separate renderer for each column, so each column gets its own tooltip.
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText("Session number");
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        table.getColumnModel().getColumn(0).setCellRenderer(renderer);
       
        renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText("Phone line associated with this session");
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        table.getColumnModel().getColumn(1).setCellRenderer(renderer);

        renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText("Current action being performed");
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        table.getColumnModel().getColumn(2).setCellRenderer(renderer);

    }

    /**
     * Row r describes the session with ID r+1. This holds because session IDs start at 1 and
     * allocated sessions are only ever appended.
     */
    static class SessionTableModel
        //TABLE MODEL
        extends AbstractTableModel
        //EVENT AWARE
        implements Runnable
    {
        final String[] columnNames;

        // The vector on which all information is based.  Each element is
        // in turn an array containing:
        // [columnNo] [data object]
        // 0          Session Number
        // 1          Line
        // 2          Status
        private Vector sessions;

        private final DTSimSessionMonitor monitor;

        public SessionTableModel(DTSimSessionMonitor frame)
        {
            //Monitor
            this.monitor = frame;
            //Column names
            columnNames = new String[3];
            columnNames[0] = "Session";
            columnNames[1] = "Line";
            columnNames[2] = "Status";

            // The initial rows must be built before the event thread starts, because that thread
            // checks new IDs against the row count.
            initialise();

            Thread eventThread = new Thread(this);
            eventThread.start();
        }

        /**
         * Rebuilds all rows from the allocated sessions. The Line column starts as the called
         * number.
         */
        private void initialise()
        {
            // Gather the allocated sessions, and remember them so we can
            // keep track of changes
            Vector allocatedSessions = DTSimSessionHandler.getAllocatedSessions();

            // Loop through allocated sessions, recording the status
            int s = allocatedSessions.size();
            sessions = new Vector();
            for (int i = 0 ; i < s ; i++) {
                DTSimSession session = (DTSimSession)allocatedSessions.elementAt(i);
                Object[] vector =
                {
                    new Integer(session.getID()),
                    session.getCalledNumber(),
                    DTSimSession.actionNames[session.getAction()]
                };

                //Add data array to session vector : position=session number -1
                sessions.addElement( vector );

            }
        }

        /** Rebuilds all rows from the model and tells the table that all of its data changed. */
        private void rebuildAll()
        {
            initialise();
            this.fireTableDataChanged();
        }

        public int getRowCount()
        {
            return sessions.size();
        }

        public int getColumnCount()
        {
            return columnNames.length;
        }

        /**
         * A column outside 0 to 2 returns null.
         */
        public Object getValueAt(int row, int column)
        {
            Object ret = null;
            //Get session details
            Object[] s = (Object[])sessions.elementAt( row );
            switch( column )
            {

                case 0:
                    //Session number int

                    ret = s[0];
                    break;
                case 1:
                    // Line
                    ret = s[1];
                    break;
                case 2:
                    //Session action descriptive string
                    ret = s[2];
                    break;
            }
            return ret;
        }

        public String getColumnName(int column)
        {
            return columnNames[column];
        }

        public void run()
        {
            Thread thread = Thread.currentThread();
            // Registered before the first getEvent. The thread unregisters only when it is
            // interrupted.
            DTSimSession.addEventGetter(thread);

            try
            {
                while (true)
                {
                    final DTSimSEvent event = DTSimSession.getEvent(thread);
                    // Changes to the model are made on the Swing event thread
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            handleEvent(event);
                        }
                    });
                }
            }
            catch (InterruptedException ie)
            {
                // Fell straight through - end thread normally
                DTSimSession.removeEventGetter(thread);
            }
        }

        private void handleEvent(DTSimSEvent event)
        {
                //Model id of session to which event relates
                int modelID;
                //Monitor id of session to modify
                int monitorID;
                DTSimSession session;
                    session = (DTSimSession)event.getSource();
                    //Event is from the model
                    modelID = session.getID();

                    // Got an event, pass it onto the user interface as required
                    // (the source is the Session)
                    switch (event.getID())
                    {
                        // A new session is appended only if its ID is exactly one past the last
                        // row. For example, with 3 rows, session 4 becomes row index 3. Any other
                        // ID triggers a full rebuild.
                        case 1:
                            // Check whether we know about this one
                            if (modelID == sessions.size()+1)
                            {
                                // New one - add it
                                Object[] desc = new Object[]{
                                    //session number for new session will be that from the model
                                    new Integer(session.getID()),
                                    //line added to monitor description array will be that of the model
                                    session.getCalledNumber(),
                                    //status added to monitor description array will be that of the model
                                    DTSimSession.actionNames[session.getAction()]
                                };

                                //Add to session desc vector : position=modelId - 1
                                sessions.addElement(desc);

                                // Notification of changed to table model (Session added)
                                this.fireTableRowsInserted(modelID-1, modelID-1);
                            }
                            else
                            {
                                // Out of step with the model
                                rebuildAll();
                            }
                            break;
                        case 2:
                            monitorID = modelID;
                            if (monitorID > sessions.size())
                            {
                                // Out of step with the model
                                rebuildAll();
                                break;
                            }
                            //Update action field - column 2
                            Object[] data = (Object[])(sessions.elementAt( monitorID-1 ));

                            // The event parameter is used as an index into actionNames.
                            data[2] = DTSimSession.actionNames[event.getParam()];

                            // Row index is the session ID minus 1. Only the Status column changes.
                            this.fireTableCellUpdated(monitorID-1, 2);

                            break;
                        case 3:
                            // Update line field only
                            //Monitor position of session = modelID
                            monitorID = modelID;
                            if (monitorID > sessions.size())
                            {
                                // Out of step with the model
                                rebuildAll();
                                break;
                            }
                            //Get data array for this particular session
                            Object[] dataItem = (Object[])sessions.elementAt(monitorID-1);
                            // An empty address on the event clears the Line column. Otherwise it
                            // shows the called number, or the session address if the called number
                            // is empty.
                            if (event.getAddress().equals(""))
                            {
                                dataItem[1] = "";
                            }
                            else
                            {
                                dataItem[1] = session.getCalledNumber().equals("")?session.getAddress():session.getCalledNumber();
                            }

                            // Notification of changed to table model (Session row updated)
                            this.fireTableRowsUpdated(monitorID-1, monitorID-1);
                            break;
                        default:
                            break;
                    }
        }
    }
}
