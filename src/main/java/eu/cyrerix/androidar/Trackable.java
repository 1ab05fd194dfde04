/*
 * Holds one tracked target's name, size, detection flag, position and orientation. The default
 * constructor yields an empty target with zero position and identity orientation. The vector
 * setters write into the vector and quaternion this object already holds instead of storing the
 * argument.
 */
package eu.cyrerix.androidar;

public class Trackable 
{
	/**
	 * Shared default instance with an empty name, zero size, detection false, zero position and
	 * identity orientation.
	 */
	public static Trackable s_Empty = new Trackable();
	
	private String m_Name;
	private int m_Width;
	private int m_Height;

	private boolean m_Detected;
	private Vector3 m_Position;
	private Quaternion m_Orientation;
	
	public Trackable()
	{
		m_Position = new Vector3();
		m_Orientation = new Quaternion();
		
		m_Name = new String( "" );
		m_Width = 0;
		m_Height = 0;
		m_Detected = false;
		
		m_Position.zero();
		m_Orientation.identity();
		
	}
	
	public Trackable( String name, int width, int height, boolean detected, Vector3 position, Quaternion orientation )
	{
		m_Position = new Vector3();
		m_Orientation = new Quaternion();
		
		m_Name = new String( name );
		m_Width = width;
		m_Height = height;
		m_Detected = detected;

		// The passed vector and quaternion replace the ones just created, so this object holds the
		// caller's instances, and later setPosition or setOrientation calls change those same
		// objects.
		m_Position = position;
		m_Orientation = orientation;
		
	}
	
	public void setName( String name )
	{
		m_Name = new String( name );
	}
	
	public void setWidth( int width )
	{
		m_Width = width;
	}

	public void setHeight( int height )
	{
		m_Height = height;
	}
	
	public void setWidthHeight( int width, int height )
	{
		m_Width = width;
		m_Height = height;
	}
	
	public void setDetected( boolean detected )
	{
		m_Detected = detected; 
	}
	
	public void setPosition( float x, float y, float z )
	{
		m_Position.set( x, y, z );
	}
	
	public void setPosition( Vector3 position )
	{
		m_Position.set( position.x, position.y, position.z );
	}
	
	public void setOrientation( float x, float y, float z, float w )
	{
		m_Orientation.set( x, y, z, w );
	}
	
	/**
	 * Copies the four components through the held quaternion's set rather than keeping the
	 * argument reference.
	 */
	public void setOrientation( Quaternion orientation )
	{
		m_Orientation.set( orientation.x, orientation.y, orientation.z, orientation.w );
	}
	
	public String getName()
	{
		return m_Name;
	}
	
	public int getWidth()
	{
		return m_Width;
	}
	
	public int getHeight()
	{
		return m_Height;
	}
	
	public boolean setDetected()
	{
		return m_Detected;
	}
	
	public Vector3 getPosition()
	{
		return m_Position;
	}
	
	public Quaternion getOrientation()
	{
		return m_Orientation;
	}
}
