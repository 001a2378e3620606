/*
 * Lays out children as circular bodies in a JBox2D world under gravity. onSizeChanged stores the
 * view size in BadgePhysics. onLayout destroys every body, adds static boxes above, below and
 * beside the view from that size, then attaches a body to each child. onDraw steps the world while
 * running, copies each body's position and angle to its child, and invalidates to get the next
 * frame. A layout must come before the first draw, because drawing reads the world and each
 * child's body tag.
 */
package com.kuaishou.athena.business.get.widget.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.kuaishou.athena.R;

import org.jbox2d.callbacks.ContactFilter;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class BadgeView extends FrameLayout {

  private BadgePhysics badge;

  public BadgeView(Context context) {
    this(context, null);
  }

  public BadgeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // FrameLayout skips onDraw by default; clearing this flag lets onDraw drive the simulation.
    setWillNotDraw(false);
    badge = new BadgePhysics(this);
  }

  public BadgePhysics getBadge() {
    return this.badge;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    BadgePhysics b = badge;
    if (b.running) {
      // One fixed 1/60 s step per drawn frame, so simulated speed follows the frame rate.
      b.world.step(b.timeStep, b.velocityIterations, b.positionIterations);
      b.container.getChildCount();
      for (int i = 0; i < b.container.getChildCount(); i++) {
        View child = b.container.getChildAt(i);
        Body bd = (Body) child.getTag(R.id.badge);
        if (canvas != null) {
          // Bodies sit at their centers in meters; scaling by pixelsPerMeter and subtracting half
          // the size gives the top-left. Example: x 2 m at 50 px/m with width 40 gives setX(80).
          child.setX(bd.m_xf.p.x * b.pixelsPerMeter - child.getWidth() / 2);
          child.setY(bd.m_xf.p.y * b.pixelsPerMeter - child.getHeight() / 2);
          // The body angle is reduced modulo 360, then scaled by 180/3.14 into degrees.
          child.setRotation(bd.m_sweep.a % 360 / 3.14f * 180f);
        }
      }
      // Invalidating from onDraw keeps the frame loop going until setRunning(false) clears
      // running.
      b.container.invalidate();
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    BadgePhysics b = badge;
    if (b.world == null) {
      // Gravity of 10 along +y, which is down the screen.
      b.world = new World(new Vec2(0f, 10f));
      b.world.setContactFilter(new ContactFilter() {
      });
    }

    // Remove all existing bodies before rebuilding the world
    for (Body it = b.world.getBodyList(); it != null; it = it.m_next) {
      // Walls are destroyed too, so each layout rebuilds the whole world.
      b.world.destroyBody(it);
    }

    //add Ground
    {
      BodyDef bd = new BodyDef();
      bd.type = BodyType.STATIC;
      // Define the ground.
      PolygonShape groundShape = new PolygonShape();
      float width = b.viewWidth / b.pixelsPerMeter;
      float height = 1 * b.pixelsPerMeter / b.pixelsPerMeter;
      // setAsBox takes half-extents, so this box spans twice the view width around x 0 and is 2 m
      // thick.
      groundShape.setAsBox(width, height);
      // Define the fixture.
      FixtureDef fd = new FixtureDef();
      fd.shape = groundShape;
      fd.density = 0.5f;
      fd.restitution = 0.3f;
      fd.friction = 0.5f;

      // Centered 1 m above the top edge, this box covers y from -2 to 0 m; the next one starts at
      // the bottom edge.
      bd.position.set(0f, -height);
      b.world.createBody(bd).createFixture(fd);

      bd.position.set(0f, b.viewHeight / b.pixelsPerMeter + 1);
      b.world.createBody(bd).createFixture(fd);
    }

    {
      float thicknessM = 1 * b.pixelsPerMeter / b.pixelsPerMeter;
      float height = b.viewHeight / b.pixelsPerMeter;

      BodyDef bd = new BodyDef();
      bd.type = BodyType.STATIC;
      // Define the walls.
      PolygonShape groundShape = new PolygonShape();
      // Half-width 1 m, half-height the view height in meters.
      groundShape.setAsBox(thicknessM, height);
      // Define the fixture.
      FixtureDef fd = new FixtureDef();
      fd.shape = groundShape;
      fd.density = 0.5f;
      fd.restitution = 0.3f;
      fd.friction = 0.5f;

      // Left wall: x from -2 to 0 m, y from 0 to twice the view height.
      bd.position.set(-thicknessM, height);
      b.world.createBody(bd).createFixture(fd);

      bd.position.set(b.viewWidth / b.pixelsPerMeter + thicknessM, 0);
      // Right wall: x from the right edge to 2 m past it, y centered on 0.
      b.world.createBody(bd).createFixture(fd);
    }
    for (int i = 0, count = b.container.getChildCount(); i < count; i++) {
      View child = b.container.getChildAt(i);
      Body tag = (Body) child.getTag(R.id.badge);
      // A child without a body starts at a random x with its center half its height below the top;
      // one that had a body restarts from its current center, since the old body was destroyed
      // above.
      if (tag == null) {
        b.attachBody(b.world, child, (float) (b.container.getWidth() * Math.random()), child.getHeight() / 2);
      } else {
        b.attachBody(b.world, child,
          child.getX() +
            child.getWidth() / 2
          , child.getY() +
            child.getHeight() / 2);
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    BadgePhysics b = badge;
    // onLayout reads these to size the boxes; Android reports the new size before calling onLayout
    // in the same pass.
    b.viewWidth = w;
    b.viewHeight = h;
  }
}
