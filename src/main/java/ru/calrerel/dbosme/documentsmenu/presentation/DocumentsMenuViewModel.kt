package ru.calrerel.dbosme.documentsmenu.presentation
