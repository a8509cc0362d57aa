package com.sylelia.hairapp.view.menu;

public class NavigationDrawer  {
}
