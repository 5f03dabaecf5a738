package ru.calrerel.dbosme.credit.credits.model
