package eu.cyrerix.androidar;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Polls for frames placed in m_Data and runs the tracker on each. It stops after the first frame
 * that yields at least one trackable and hands that frame back in m_Data.
 */
class ProcessTrackingFrame implements Runnable 
{	
	public volatile byte[] m_Data;		// The data extracted from rendering frame
	private byte[] m_DataForTracker;
	public int m_Width;			// Width of the camera frame
	public int m_Height;		// Height of the camera frame
	
	private volatile boolean m_TrackingEnabled;		// Flag for setting whether tracking is enabled
	
	private List<Trackable> m_Trackables;		// Array of trackable targets
	
	private volatile boolean m_Finished;		// Flag determining whether input thread has finished
	private volatile boolean m_Running;		// Flag determining whether input thread should be running
	
	public ProcessTrackingFrame()
	{
		m_Trackables = Collections.synchronizedList( new ArrayList<Trackable>() ) ;

		m_Finished = false;
		m_Running = true;
		
	}
	
	/**
	 * Resets both flags so the same instance can run on a new thread after run() has returned.
	 */
	public void setupForRun()
	{
		m_Finished = false;
		m_Running = true;
	}
	
	public void setTrackingEnabled( boolean trackingEnabled )
	{
		m_TrackingEnabled = trackingEnabled;
		
		// Clear the current trackables when tracking is disabled
		if( !m_TrackingEnabled )
		{	
			// Holding the list lock keeps the clear from interleaving with the multi-step update
			// in UpdateTrackables.
			synchronized( m_Trackables )
			{
				m_Trackables.clear();
			}
		}
	}
	
	public boolean getTrackingEnabled()
	{
		return m_TrackingEnabled;
	}
	
	public Trackable getTrackable( int iTrackableIndex )
	{
		// An index at or past the list size returns the shared Trackable.s_Empty instead of
		// throwing.
		synchronized( m_Trackables )
		{			
			if( iTrackableIndex < m_Trackables.size() )
				return m_Trackables.get( iTrackableIndex );
		}
		
		return Trackable.s_Empty;

	}
	
	public void setRunning( boolean running )
	{
		m_Running = running;
	}
	
	public boolean getFinished()
	{
		return m_Finished;
	}
	
	@Override
	public void run()
	{
		while( m_Running )
		{
			int iNumberOfActiveTrackerMethods = 0;
			int iNumberOfTrackables = 0;
			
			if( m_Data != null )
			{
				// Taking the frame and clearing m_Data means each frame handed in is processed at
				// most once.
				m_DataForTracker = m_Data;
				m_Data = null;
			
				if( m_TrackingEnabled )
				{
					if( m_DataForTracker != null && m_Width > 0 && m_Height > 0 )
					{
						CyrerixAR.getInstance().UpdateTrackingFrameRate();

						CyrerixAR.getInstance().updateGyro();

						iNumberOfActiveTrackerMethods = CyrerixAR.getInstance().GetActiveTrackerMedthods();

						CyrerixAR.getInstance().ProcessFrame( m_DataForTracker, m_Width, m_Height, 0, iNumberOfActiveTrackerMethods );
						
						// Update the trackables bound to the object
						iNumberOfTrackables = UpdateTrackables();
					}
				}				
			}
			
			// When there is no frame or no trackables, yield and poll again.
			if( iNumberOfTrackables <= 0 )
			{
				Thread.yield();
			}
			else
			{
				// Hands the processed frame back in m_Data and ends the loop.
				m_Data = m_DataForTracker;
				m_DataForTracker = null;
				
				m_Running = false;
				
				Log.d( "Cyrerix", "ProcessFrame in app update loop" );
			}

		}
		
		// Set only after the loop exits, so getFinished() tells callers that run() has returned.
		m_Finished = true;
	}
	
	/**
	 * Matches the list to the library's detected trackables by index: it replaces existing slots,
	 * appends new ones and trims the rest. With 3 entries and 1 detected, slot 0 is replaced and
	 * two removals at index 1 follow.
	 */
	public int UpdateTrackables()
	{
		synchronized( m_Trackables )
		{
			int iNumberOfTrackables = CyrerixAR.getInstance().GetNumberOfDetectedTrackables();
			
			for( int t = 0; t < iNumberOfTrackables; t++ )
			{
				Trackable trackable = (Trackable) CyrerixAR.getInstance().GetTrackableFromLibrary( t );
				
				if( t >= m_Trackables.size() )
				{
					m_Trackables.add( trackable );
				}
				else
				{
					// Read before the slot is replaced so a valid earlier orientation can be
					// restored.
					Quaternion currentOrientation = m_Trackables.get( t ).getOrientation();
					
					m_Trackables.set( t, trackable );
					
					// Keep the previous orientation if the new one is invalid
					if( !trackable.getOrientation().validate() )
					{
						m_Trackables.get( t ).setOrientation( currentOrientation );
					}
				}
			}
			
			int iTrackablesToRemove = m_Trackables.size() - iNumberOfTrackables;
			
			while( iTrackablesToRemove > 0 )
			{
				// Remove the surplus entries past the detected count
				m_Trackables.remove( iNumberOfTrackables );
				iTrackablesToRemove --;
			}
			
			return m_Trackables.size();
		}
	}
}
