/*
 * Mutable three-component float vector whose arithmetic methods change the receiver in place and
 * return it for chaining.
 */
package eu.cyrerix.androidar;

public class Vector3 
{
	public float x;
	public float y;
	public float z;
	
	public Vector3()
	{
		x = 0.0f;
		y = 0.0f;
		z = 0.0f;
	}
	
	public Vector3( float xIn, float yIn, float zIn )
	{
		x = xIn;
		y = yIn;
		z = zIn;
	}
	
	public void set( float xIn, float yIn, float zIn )
	{
		x = xIn;
		y = yIn;
		z = zIn;
	}
	
	public void zero()
	{
		x = 0;
		y = 0;
		z = 0;
	}
	
	public Vector3 add( Vector3 rhs )
	{
		x += rhs.x;
		y += rhs.y;
		z += rhs.z;
		
		return this;
	}
	
	public Vector3 subtract( Vector3 rhs )
	{
		x -= rhs.x;
		y -= rhs.y;
		z -= rhs.z;
		
		return this;
	}
	
	/**
	 * Component-wise product, so (1,2,3) times (4,5,6) leaves (4,10,18); not a dot or cross
	 * product.
	 */
	public Vector3 multiply( Vector3 rhs )
	{
		x *= rhs.x;
		y *= rhs.y;
		z *= rhs.z;
		
		return this;
	}
}
